package com.dorsanor.app.backuplite_new;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/**
 * Builds the modal notice dialogs. Each call returns a new dialog that has not been shown.
 */
class AlertDialogFactory {

    private Context context = null;

    /**
    *
    * @param context
    * Context
    */
    AlertDialogFactory(Context context){
        this.context = context;
    }

    /**
    *
    * Creates an alert dialog with the standard "paid version option" message.
    *
    * @return AlertDialog
    * A new AlertDialog with the standard "paid version option" mesage.
    */
    AlertDialog createDialog(){

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(R.string.title_paid_version_option_dialog);

        builder.setIcon(R.drawable.icon);

        builder.setMessage(R.string.alert_mesg_paid_version_option);

        // The dialog is not cancelable, so the back key and outside taps do nothing. OK is the
        // only way to close it.
        builder.setCancelable(false);

        builder.setPositiveButton(R.string.str_ok, new DismissClickListener(this));

        return builder.create();
    }

    /**
     *
     * @param msg
     * @return AlertDialog
     * A new AlertDialog with the standard "paid version option" title.
     */
    AlertDialog createDialogWithMessage(String msg){

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(R.string.title_paid_version_option_dialog);

        builder.setIcon(R.drawable.icon);

        // Only the message differs from createDialog. The title, icon and OK button are the same.
        builder.setMessage(msg);

        builder.setCancelable(false);

        builder.setPositiveButton(R.string.str_ok, new DismissClickListener(this));

        return builder.create();
    }
}
