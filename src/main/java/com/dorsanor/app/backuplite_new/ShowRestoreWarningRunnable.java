/*
 * Shows a long toast made of the restore-warning string, ": " and the scan message. It is used
 * when the scan returned a message and at least one app, so loading goes on.
 */
package com.dorsanor.app.backuplite_new;

import android.widget.Toast;

class ShowRestoreWarningRunnable implements Runnable {

    final LoadAppsTask task;

    ShowRestoreWarningRunnable(LoadAppsTask task){

        this.task = task;
    }

    @Override
    public void run() {

        StringBuilder b = new StringBuilder();

        b.append(task.resources.getString(R.string.err_restore_warning)).append(":").append(" ").append(task.activity.backupInfo.message);

        Toast.makeText(task.context, b.toString(), Toast.LENGTH_LONG).show();

    }
}
