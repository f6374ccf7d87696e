/*
 * Shows a long toast made of the restore-error string, ": " and the scan message. It is used when
 * the scan returned a message and no apps.
 */
package com.dorsanor.app.backuplite_new;

import android.widget.Toast;

class ShowRestoreErrorRunnable implements Runnable {

    final LoadAppsTask task;

    ShowRestoreErrorRunnable(LoadAppsTask task){

        this.task = task;
    }

    @Override
    public void run() {

        StringBuilder b = new StringBuilder();

        b.append(task.resources.getString(R.string.err_restore)).append(":").append(" ").append(task.activity.backupInfo.message);

        Toast.makeText(task.context, b.toString(), Toast.LENGTH_LONG).show();

    }
}
