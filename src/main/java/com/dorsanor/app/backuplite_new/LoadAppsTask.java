/*
 * Background job that shows a loading dialog and scans the backup store, either every archive or
 * only activity.backupFolder. The apps found are appended to the activity's apps list and sorted
 * by label. Scan errors and warnings are posted as toasts. ClearBitmapsRunnable is then posted,
 * and the dialog is dismissed even if loading throws.
 */
package com.dorsanor.app.backuplite_new;

import android.content.res.Resources;
import android.os.Handler;

import java.util.Collections;

class LoadAppsTask extends ProgressDialogHelper implements Runnable {

    final RestoreAppsActivity activity;

    Resources resources = null;

    private Handler handler = null;

    RestoreBaseActivity context = null;

    LoadAppsTask(RestoreAppsActivity activity, RestoreBaseActivity context, Handler handler) {

        super(context, handler);

        this.activity = activity;

        this.handler = handler;

        this.context = context;

        resources = context.getResources();
    }

    /**
     * Reads the backed up apps and adds them, sorted, to the activity's list.
     */
    private void loadApps(){

        BackupScanner scanner = new BackupScanner("/mnt/sdcard/com.dorsanor.backup");

        if(activity.backupFolder == null){

            activity.backupInfo = scanner.readBackups(context);
        }
        else{

            activity.backupInfo = scanner.scanBackups(activity.backupFolder, context);
        }

        // A message with no apps is treated as an error, and nothing is added. A message with some
        // apps only raises a warning, and those apps are still added below.
        if(activity.backupInfo.message != null && activity.backupInfo.apps.size() == 0){

            handler.post(new ShowRestoreErrorRunnable(this));

            return;
        }

        if(activity.backupInfo.message != null){

            handler.post(new ShowRestoreWarningRunnable(this));
        }

        // Appends to whatever apps already holds, then sorts the whole list with AppInfo's label
        // order.
        context.apps.addAll(activity.backupInfo.apps);

        Collections.sort(context.apps);
    }

    @Override
    public void run() {

        try{

            // Posted rather than shown directly, because run executes off the handler's thread.
            postShowDialog(resources.getString(R.string.progress_dialog_msg_loading_apps), false);

            loadApps();

            handler.post(new ClearBitmapsRunnable(this));
        }
        finally{

            dismissDialog();
        }
    }
}
