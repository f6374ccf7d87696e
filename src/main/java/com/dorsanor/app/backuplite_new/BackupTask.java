package com.dorsanor.app.backuplite_new;

import android.content.res.Resources;
import android.os.Handler;

import com.dorsanor.tracking.AnalyticsTracker;
import com.dorsanor.dialogs.AnalyticsSink;

import java.util.ArrayList;

/**
 * 
 * BackupTask is an asynchronous task to handle the backup creation.
 * 
 */
class BackupTask extends ProgressDialogHelper implements Runnable
{
   // Instance of main.
   BackUpMain main = null;

   // Handler to handle UI updates.
   private Handler handler = null;

   // Name of the backup.
   private String backupName = null;

   // Apps to be backup.
   private ArrayList apps = null;

   // Resources
   private Resources resources = null;

   /**
    * Constructor
    * 
    * @param main
    * @param handler
    * @param backupName
    * @param apps
    */
   BackupTask(BackUpMain main, Handler handler, String backupName, ArrayList apps)
   {
      // Initialize the parent implementation.
      super(main, handler);
      this.main = main;
      this.handler = handler;
      this.backupName = backupName;
      this.apps = apps;
      this.resources = main.getResources();
   }

   @Override
   public void run()
   {
      AnalyticsSink analytics = new AnalyticsTracker(dialogContext);

      // The finally block dismisses the progress dialog even if setup or the backup throws.
      try
      {
         // Setup the progress dialog for notifying the user about the
         // progress.
         this.setupDialog(resources.getString(R.string.progress_dialog_title_backup_status),
                  resources.getString(R.string.progress_dialog_msg_starting_app_backup));

         // Create backup.
         BackupCreator creator = new BackupCreator();
         // The task itself is passed as the progress dialog so the writer and FileHelper can
         // report per-app messages and copy percentages.
         String errMsg = creator.createBackup(main, backupName, apps, this, handler);

         // If there is no error message, then successfully created the backup.
         if (errMsg == null)
         {
            // Show that backup is created successfully.
            showShortToast(resources.getString(R.string.toast_msg_backup_created));

            // Reached only when errMsg is null, so a backup that skipped already-indexed apps is
            // reported as failed with that message.
            analytics.trackEventWithInts("BackUpCreationSuccess", new int[]
            {
               apps.size()
            });
         }
         else
         {
            // Show error message.
            showLongToast(resources.getString(R.string.str_backup_status) + ": " + errMsg);

            analytics.trackEventWithValues("BackUpCreationFailed", new String[]
            {
               errMsg
            });
         }
         // Clear the selection list.
         handler.post(new BackupFinishRunnable(this));
      }
      finally
      {
         // Dismiss the progress dialog.
         dismissDialog();
      }
   }
}
