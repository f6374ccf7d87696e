/*
 * Shows a short toast with the given message, using the context of the DeleteBackupTask it was
 * built with; that context is read when the runnable runs, not when it is made.
 */
package com.dorsanor.app.backuplite_new;

import android.widget.Toast;

class DeleteBackupToastRunnable implements Runnable {

    final DeleteBackupTask task;

    private final String message;

    DeleteBackupToastRunnable(DeleteBackupTask task, String message){

        this.task = task;

        this.message = message;
    }

    @Override
    public void run() {

        // Posted to the activity's handler, so this runs on that handler's thread.
        Toast.makeText(task.context, message, Toast.LENGTH_SHORT).show();
    }
}
