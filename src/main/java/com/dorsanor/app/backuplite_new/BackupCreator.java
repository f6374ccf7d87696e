package com.dorsanor.app.backuplite_new;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;

import java.util.ArrayList;

/**
 * BackupCreator creates the backup.
 * 
 * 
 */
final class BackupCreator
{
   /**
    * Display a toast message asynchronously.
    * 
    * @param context
    * @param message
    */
   private void showToast(Context context, String message, Handler handler)
   {
      // createBackup runs on a background task, so the toast is handed to the handler's thread
      // instead of being shown here.
      handler.post(new ToastRunnable(this, context, message));

   }

   /**
    * Creates a backup with given backup name, given list of apps and using
    * given context.
    * 
    * @param context
    * @param backupName
    * @param apps
    * @param progressDialog
    * @return : An error message if error occurs, null otherwise.
    */
   String createBackup(Context context, String backupName, ArrayList apps, ProgressDialogHelper progressDialog,
            Handler handler)
   {
      String errMsg = null;

      // Find out the storage location.
      StorageLocator lctr = new StorageLocator(context);
      int locationType = lctr.getLocationType();

      Resources resources = context.getResources();

      // Only SDCARD writes a backup; any other type shows a toast and returns that message.
      switch (locationType)
      {
         case StorageLocator.SDCARD:
         {

            String folderPath = "/mnt/sdcard/com.dorsanor.backup";

            BackupWriter writer = new BackupWriter(folderPath);
            errMsg = writer.writeBackup(context, backupName, apps, progressDialog);

            break;
         }
         default:
         {
            errMsg = resources.getString(R.string.toast_msg_invalid_backup_location);
            showToast(context, errMsg, handler);
         }
      }

      return errMsg;

   }

   /**
    * Launches a background task to perform backup with given name and list of
    * apps.
    * 
    * @param main
    * @param handler
    * @param backupName
    * @param apps
    */
   void startBackup(BackUpMain main, Handler handler, String backupName, ArrayList apps)
   {
      BackupTask task = new BackupTask(main, handler, backupName, apps);
      // Runs the task through the shared executor; this returns before the backup finishes.
      TaskExecutor.getInstance().execute(task);
   }
}
