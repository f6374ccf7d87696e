package com.dorsanor.app.backuplite_new;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

/**
 * Each method posts its work to dialogHandler. The dialog is therefore only touched on that
 * handler's thread, in the order the calls were made.
 */
abstract class ProgressDialogHelper {

    protected Context dialogContext = null;

    ProgressDialog progressDialog = null;

    private Handler dialogHandler = null;

    ProgressDialogHelper(Context dialogContext, Handler dialogHandler){

        this.dialogContext = dialogContext;

        this.dialogHandler = dialogHandler;

        // progressDialog stays null until this runnable runs. Every later request is posted to the
        // same handler, so it runs after the dialog exists.
        dialogHandler.post(new CreateProgressDialogRunnable(this, dialogContext));

    }

    /**
     * Must run on the handler's thread.
     *
     * @param message
     * @param cancelable
     */
    final void showDialog(String message, boolean cancelable){


        // This method is not posted. Calling it off the handler's thread, or before the creation
        // runnable has run, fails.
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        progressDialog.setIndeterminate(true);
        progressDialog.setIcon(R.drawable.icon);
        progressDialog.show();
    }

    /**
     * Dismiss the progress dialog.
     */
    protected void dismissDialog(){

        // Posted behind any pending show or update, so a dismiss requested right after a show
        // still closes the dialog.
        dialogHandler.post(new DismissProgressRunnable(this));
    }

    /**
     * Update the progress of the dialog. May be called from a background thread.
     *
     * @param progress
     */
    protected void setProgress(int progress){

        dialogHandler.post(new UpdateProgressRunnable(this, progress));
    }

    /**
     * Display a short toast message.
     *
     * @param msg
     */
    protected void showShortToast(String msg){

        dialogHandler.post(new ShowShortToastRunnable(this, msg));
    }

    /**
     * Shows a horizontal progress dialog with the given title and message.
     *
     * @param title
     * @param message
     */
    protected void setupDialog(String title, String message){

        dialogHandler.post(new SetupProgressRunnable(this, title, message));
    }

    /**
     * Shows an indeterminate progress dialog. May be called from a background thread.
     *
     * @param message
     * @param cancelable
     */
    protected void postShowDialog(String message, boolean cancelable){

        dialogHandler.post(new ShowDialogRunnable(this, message, cancelable));
    }

    /**
     * Display a long toast message.
     *
     * @param msg
     */
    protected void showLongToast(String msg){

        dialogHandler.post(new ShowLongToastRunnable(this, msg));
    }

    /**
     * Update the message of the progress dialog
     * May be called from a background thread.
     *
     * @param message
     *
     */
    protected void setMessage(String message){

        dialogHandler.post(new UpdateMessageRunnable(this, message));
    }
}
