/*
 * Builds a non-cancelable yes/no AlertDialog from a title resource, icon resource and message
 * text; one listener receives both button clicks, so it must tell them apart by the button index
 * it is given.
 */
package com.dorsanor.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.dorsanor.app.backuplite_new.R;

public final class DialogFactory {



    public static AlertDialog createAlertDialog(Context context,
                                                int titleStringId,
                                                int iconId,
                                                String message,
                                                DialogInterface.OnClickListener listener){

        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);

        dialogBuilder.setTitle(titleStringId);
        dialogBuilder.setIcon(iconId);
        dialogBuilder.setMessage(message);
        // Back presses cannot cancel it, so the user has to pick one of the two buttons.
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton(R.string.str_yes, listener);
        dialogBuilder.setNegativeButton(R.string.str_no, listener);

        AlertDialog alertDialog = dialogBuilder.create();
        return alertDialog;
    }
}
