/*
 * Shows a long toast with the given message using the helper's dialog context. It is posted to the
 * helper's handler, so the toast is made on that thread.
 */
package com.dorsanor.app.backuplite_new;

import android.widget.Toast;

class ShowLongToastRunnable implements Runnable {

    final ProgressDialogHelper owner;

    private final String message;

    ShowLongToastRunnable(ProgressDialogHelper helper, String message){

        this.owner = helper;

        this.message = message;
    }

    @Override
    public void run() {

        Toast.makeText(owner.dialogContext, message, Toast.LENGTH_LONG).show();
    }
}
