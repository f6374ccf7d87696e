package com.dorsanor.app.backuplite_new;

/**
 * 
 * BackupFinishRunnable clears the list of selected items as the current backup
 * creation operation is finished,
 * 
 */
class BackupFinishRunnable implements Runnable
{

   final BackupTask task;

   BackupFinishRunnable(BackupTask task)
   {
      this.task = task;
   }

   /**
    * Runs on the handler's thread after BackupTask finishes, whether the backup succeeded or not.
    */
   @Override
   public void run()
   {
      // Clear the apps which are selected by user previously from task.main
      task.main.clearSelection();
   }
}
