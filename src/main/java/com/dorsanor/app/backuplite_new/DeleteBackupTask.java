/*
 * Deletes the backups of the activity's selected apps through BackupDeleter. It posts a success or
 * error toast to the activity's handler and always posts FinishDeleteRunnable so the list reloads.
 */
package com.dorsanor.app.backuplite_new;

import android.content.Context;

class DeleteBackupTask implements Runnable {

    final RestoreAppsActivity activity;

    Context context = null;

    public DeleteBackupTask(RestoreAppsActivity activity, Context context) {

        this.activity = activity;

        this.context = context;
    }

    /**
     * Shows a short toast on the activity's handler.
     *
     * @param msg
     */
    private void postToast(String msg){

        activity.handler.post(new DeleteBackupToastRunnable(this, msg));
    }

    @Override
    public void run() {

        try{

            BackupDeleter deleter = new BackupDeleter();

            ScanResult result = deleter.deleteBackups(activity.selected, context);

            // A non-null message means the index folder was missing; in that case no toast is
            // posted at all.
            if(result.message == null){

                postToast(activity.resources.getString(R.string.toast_msg_backups_deleted));
            }
        }
        catch(Exception e){

            String msg = activity.resources.getString(R.string.err_backup_deletion);

            postToast(msg);
        }
        finally{

            // Kept in finally, so the list reloads after success, an exception, or a missing
            // index.
            activity.handler.post(new FinishDeleteRunnable(this));
        }
    }

}
