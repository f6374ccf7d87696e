/*
 * Reloads the restore list on the handler thread once a DeleteBackupTask has finished.
 */
package com.dorsanor.app.backuplite_new;

class FinishDeleteRunnable implements Runnable {

    final DeleteBackupTask task;

    FinishDeleteRunnable(DeleteBackupTask task){

        this.task = task;
    }

    @Override
    public void run() {

        task.activity.loadApps();
    }
}
