/*
 * Handles the buttons of the restore screen's delete confirmation. Positive queues a
 * DeleteBackupTask on the app's worker; negative only closes the dialog.
 */
package com.dorsanor.app.backuplite_new;

import android.content.Context;
import android.content.DialogInterface;

class RestoreDeleteConfirmListener implements DialogInterface.OnClickListener {

    final RestoreAppsActivity activity;

    /**
     * Passed on to DeleteBackupTask beside the activity, which the task gets separately.
     */
    private Context context = null;

    RestoreDeleteConfirmListener(RestoreAppsActivity activity, Context context){

        this.activity = activity;

        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        switch(which){

            case DialogInterface.BUTTON_POSITIVE:
                // Queued on the single worker thread so the file deletion stays off the UI thread.
                DeleteBackupTask deleteTask = new DeleteBackupTask(activity, context);
                TaskExecutor.getInstance().execute(deleteTask);
                break;
            case DialogInterface.BUTTON_NEGATIVE:

                // Nothing is deleted on the negative button; the dialog is closed below as for any
                // button.
                break;
        }

        // Dismissed for every button, including any not handled above.
        dialog.dismiss();
    }
}
