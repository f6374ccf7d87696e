package com.dorsanor.app.backuplite_new;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * BackupWriter creates the backup folder and writes the backup to the given
 * folder, then updates the backup index.
 * 
 * 
 */
final class BackupWriter
{
   // Location of the backup folder.
   private String folderPath = null;

   /*
    * Check's whether a backup exists for given appName and version.
    * 
    * Checks in the backup index as well as in the filesystem.
    */
   private boolean isBackupPresent(String appName, String version, BackupIndexDatabase indexdb)
   {
      boolean exists = false;

      // The caller must have an index with the MainIndex table; queryEntry projects
      // archive_time_folder as column 4.
      Cursor c = indexdb.queryEntry(appName, version);

      // If an entry named as appName and version with that version is present
      // in the database.
      if (c.getCount() > 0)
      {
         c.moveToFirst();
         String archivePath = c.getString(4);
         // Path from the fixed root, the folder name stored at insert time and package_version,
         // e.g. root/backup.X/com.a_1.0.apk; an index row without that file does not count.
         String apkPath = "/mnt/sdcard/com.dorsanor.backup" + File.separator + archivePath + File.separator
                  + appName + "_" + version + ".apk";
         File apk = new File(apkPath);
         if (apk.exists())
         {
            exists = true;
         }
      }
      c.close();

      return exists;
   }

   /**
    * Constructor
    * 
    * @param folderPath
    */
   public BackupWriter(String folderPath)
   {
      this.folderPath = folderPath;
   }

   /**
    * Writes the backup to the folder with given name using given context.
    * 
    * @param context
    * @param backupName
    * @param apps
    * @param progressDialog
    * @return : An error message if error occurs.
    */
   String writeBackup(Context context, String backupName, ArrayList apps, ProgressDialogHelper progressDialog)
   {
      String errMsg = null;

      // Locate the folder in the sd card
      File folder = new File(folderPath);
      // Checks run in order missing, not a directory, read-only; the first failure is returned
      // with the folder path on a new line and nothing is written.
      Resources resources = context.getResources();

      // Backup cannot be created if folder does not exist.
      if (!folder.exists())
      {
         errMsg = resources.getString(R.string.err_no_backup_folder) + "\n" + folderPath;
      }
      else
      {
         // First check whether the folder is a directory.
         if (!folder.isDirectory())
         {
            errMsg = resources.getString(R.string.err_backup_location_not_folder) + "\n" + folderPath;
         }
         // Second check whether the folder is writable.
         else if (!folder.canWrite())
         {
            errMsg = resources.getString(R.string.err_backup_folder_read_only) + "\n" + folderPath;
         }
         else
         {

            // Index directory
            File indexFolder = new File(folderPath + File.separator + ".index");

            // Create index folder.
            if (!indexFolder.exists())
            {
               // The index database and the icons live in this folder, so it must exist before
               // BackupIndexDatabase is opened and icons are saved.
               indexFolder.mkdirs();
            }

            // List of apps for which a backup needs to be created.
            ArrayList appsNeedBackup = new ArrayList();

            // Loads the index database to check whether backup exists.
            BackupIndexDatabase db = null;
            // The finally closes whichever database handles were opened, also when a step throws.
            try
            {
               db = new BackupIndexDatabase();

               // A variable to store the no. of apps which already exists in
               // backup database
               int existingCount = 0;

               // Apps with a matching index row and apk on disk are only counted; the rest go on
               // to be copied.
               for (Iterator it = apps.iterator(); it.hasNext();)
               {
                  AppInfo appInfo = (AppInfo) it.next();

                  // If an apk for same version exists, then exclude from the
                  // app list which needs backup.
                  if (isBackupPresent(appInfo.packageName, appInfo.versionName, db))
                  {
                     existingCount++;
                  }
                  else
                  {
                     appsNeedBackup.add(appInfo);
                  }
               }

               // Can we proceed with backup creation?
               if (appsNeedBackup.size() == 0)
               {
                  // Nothing new to write: no backup folder is made and this message is returned.
                  errMsg = resources.getString(R.string.err_all_backups_exists);
               }
               else
               {

                  // If any of the apps are already backed up, then set error
                  // message to inform this.
                  if (existingCount > 0)
                  {
                     // Unlike the empty case the backup continues; this message is returned unless
                     // a later error replaces it.
                     errMsg = resources.getString(R.string.err_some_backups_exists);
                  }

                  // Create a folder for the given backup
                  File backupFolder = new File(folder.getAbsolutePath() + File.separator + "backup." + backupName);
                  // mkdir, not mkdirs: the parent is known to exist, and false also covers a
                  // folder of that name already existing, which stops the run.
                  if (backupFolder.mkdir())
                  {
                     ArrayList addedToDirList = new ArrayList();

                     FileHelper helper = new FileHelper();

                     // Iterate through the list of apps and copy the archive and
                     // icons to the backup folder.
                     AppInfo appInfo = null;
                     File destinationFile = null;

                     for (Iterator it = appsNeedBackup.iterator(); it.hasNext();)
                     {
                        appInfo = (AppInfo) it.next();

                        // apk file for the application
                        destinationFile = new File(backupFolder.getAbsolutePath() + File.separator
                                 + appInfo.packageName + "_" + appInfo.versionName + ".apk");

                        // Copy the apk file.
                        if (progressDialog != null)
                        {
                           // The message names the app before its copy starts; copyFile then
                           // reports the percentage.
                           progressDialog.setMessage(resources
                                    .getString(R.string.progress_dialog_msg_backing_up)
                                    + ":" + " " + appInfo.name);
                        }
                        // The icon is saved only after the apk copy succeeds; icons go to the
                        // index folder, apks to the backup folder.
                        boolean pass = helper.copyFile(appInfo.file, destinationFile, progressDialog);
                        if (pass)
                        {
                           // Destination file for icon
                           destinationFile = new File(indexFolder.getAbsolutePath() + File.separator
                                    + appInfo.packageName + "_" + appInfo.versionName + ".png");

                           // Save the icon
                           pass = helper.savePng(appInfo.icon, destinationFile);

                           // If both archive & icon were written, then add to
                           // the list of
                           // added items.
                           if (pass)
                           {
                              addedToDirList.add(appInfo);
                           }
                        }
                     }

                     // Insert an entry in the index for each app.

                     ArrayList dbFailedList = new ArrayList();

                     for (Iterator it = appsNeedBackup.iterator(); it.hasNext();)
                     {
                        appInfo = (AppInfo) it.next();
                        int fromMarket;
                        // Stored as 1 or 0 because installed_by_market is an INTEGER column.
                        if (appInfo.fromPlayStore)
                        {
                           fromMarket = 1;
                        }
                        else
                        {
                           fromMarket = 0;
                        }
                        // False means the apk or icon was not written, a row for this package and
                        // version already exists, or the insert failed.
                        boolean pass = addedToDirList.contains(appInfo) && db.insertEntry(appInfo.packageName, appInfo.versionName, appInfo.name,
                                 appInfo.size, backupFolder.getName(), fromMarket);

                        // If the backup item is not added to index, then
                        // remove it from the disk
                        if (!pass)
                        {
                           dbFailedList.add(appInfo);
                        }
                     }

                     // If any of the addition of apps to index were failed,
                     // then do cleanup.
                     if (dbFailedList.size() > 0)
                     {
                        // Each app whose index entry failed has its apk removed from the backup
                        // folder.
                        for (Iterator it = dbFailedList.iterator(); it.hasNext();)
                        {
                           appInfo = (AppInfo) it.next();
                           File apk = new File(backupFolder.getAbsolutePath() + File.separator + appInfo.packageName
                                    + "_" + appInfo.versionName + ".apk");
                           apk.delete();
                        }

                        // Replaces any earlier partial-skip message.
                        errMsg = resources.getString(R.string.err_db_updation);
                     }
                  }
                  else
                  {
                     errMsg = resources.getString(R.string.err_timestamp_folder_could_not_be_created);
                  }
               }

            }
            finally
            {
               if (db != null)
               {
                  db.closeDatabases();
               }
            } // end finally
         } // end else
      }// end else
      return errMsg;
   }
}
