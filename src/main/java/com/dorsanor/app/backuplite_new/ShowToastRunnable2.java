package com.dorsanor.app.backuplite_new;

import android.widget.Toast;

class ShowToastRunnable2 implements Runnable {

    final DeleteBackupTask task;

    private final String message;

    ShowToastRunnable2(DeleteBackupTask task, String message){

        this.task = task;

        this.message = message;
    }

    @Override
    public void run() {

        // Posted to the activity's handler, so this runs on that handler's thread.
        Toast.makeText(task.context, message, Toast.LENGTH_SHORT).show();
    }
}
