/*
 * Reads the backup records from the database. Records whose apk and icon still exist on the SD
 * card become AppInfo entries, optionally only for one archive folder. Records with missing files
 * are counted in the ScanResult message, and their icons and database rows are then removed
 * through deleteThumbnails. listBackupFolders separately checks the configured path, posts a toast
 * to the main handler when the path is unusable, and otherwise lists its backup.* subfolders.
 */
package com.dorsanor.app.backuplite_new;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

final class BackupScanner {

    /**
     * Read only by listBackupFolders; scanBackups builds its paths from the fixed SD-card root
     * instead.
     */
    private String path = null;

    public BackupScanner(String path){

        this.path = path;
    }

    /**
     * Deletes the icons of the given backup entries and removes the entries from the index.
     *
     * @param context
     * @param backupItems
     * @param indexFolder
     */
    @SuppressWarnings("unchecked")
    private void deleteThumbnails(Context context, ArrayList backupItems, File indexFolder){

        // The list is raw, so each item must be a BackupKey.
        Iterator itr = backupItems.iterator();

        BackupKey entry = null;

        File file = null;

        while(itr.hasNext()){

            entry = (BackupKey) itr.next();

            file = new File(indexFolder.getAbsolutePath()
                    + File.separator
                    + entry.packageName
                    + "_"
                    + entry.version
                    + ".png");

            // The delete result is ignored, so an icon that is already gone causes no error.
            file.delete();
        }

        BackupDatabaseReader databaseReader = new BackupDatabaseReader();

        // Runs after the icon loop, so icon files go first and their index rows second.
        databaseReader.deleteBackups(context, backupItems);
    }

    /**
     * 
     * @param context
     * @return
     */
    ScanResult readBackups(Context context){
        
        // A null folder disables the archivePath filter, so records from every archive are read.
        return scanBackups(null, context);
    }

    /**
     * 
     * @param backupFolder
     * @param context
     * @return
     */
    @SuppressWarnings("unchecked")
    ScanResult scanBackups(File backupFolder, Context context){

        ScanResult scanResult = new ScanResult();

        Resources resources = context.getResources();

        File indexFolder = new File("/mnt/sdcard/com.dorsanor.backup" + File.separator + ".index");

        // Without the index folder, the result has no apps and a null message, so LoadAppsTask
        // shows neither an error nor a warning.
        if(indexFolder.exists()){

            BackupDatabaseReader reader = new BackupDatabaseReader();

            ArrayList<BackupRecord> records = reader.readBackupRecords(context);
            
            @SuppressWarnings("rawtypes")
			ArrayList appList = new ArrayList();

            @SuppressWarnings("rawtypes")
			ArrayList missingApps = new ArrayList();

            try{
                
                BackupRecord entry = null;

                AppInfoFactory factory = null;

                File iconFile = null;

                AppInfo app = null;

                File parentFolderFile = null;
                
                Iterator<BackupRecord> itr = records.iterator();
                
                while(itr.hasNext()){
                    
                    entry = itr.next();
                    
                    // archivePath is a folder name under the root, compared with the last path
                    // segment of backupFolder.
                    if(backupFolder != null && !entry.archivePath.equals(backupFolder.getName())){
                                                
                        continue;
                    }

                    // Checks the apk before building the icon path, so a record without its apk
                    // never reaches AppInfoFactory. Example: backup.1/com.example.app_1.2.apk
                    // under the root.
                    if(!(new File("/mnt/sdcard/com.dorsanor.backup" + File.separator + entry.archivePath + File.separator + entry.packageName + "_" + entry.version + ".apk")).exists()){

                        missingApps.add(new BackupKey(entry.packageName, entry.version));

                        continue;
                    }

                    factory = new AppInfoFactory();

                    // The icon name uses the same packageName_version pair as the apk, with a .png
                    // extension.
                    iconFile = new File(indexFolder.getAbsolutePath()
                            + File.separator
                            + entry.packageName
                            + "_"
                            + entry.version
                            + ".png");

                    parentFolderFile = new File("/mnt/sdcard/com.dorsanor.backup" + File.separator + entry.archivePath);

                    // findBackupInfo returns null when the icon does not decode or the apk is
                    // gone; both cases count as missing.
                    app = factory.findBackupInfo(entry, iconFile.getAbsolutePath(), parentFolderFile);

                    if(app != null){

                        appList.add(app);
                    }
                    else{

                        missingApps.add(new BackupKey(entry.packageName, entry.version));
                    }
                }

                scanResult.apps = appList;
                                                
                int numMissing = missingApps.size();
                
                if(numMissing > 0){
                    
                    // With 3 missing records the message reads "<missing apps> ( 3 ) <in backup>",
                    // using the two resource strings.
                    scanResult.message = resources.getString(R.string.str_missing_apps)
                                         + " "
                                         + "("
                                         + " " 
                                         + numMissing
                                         + " "
                                         + ")"
                                         + " "
                                         + resources.getString(R.string.str_in_backup);
                    
                    // Runs only when some record is missing, and only after the message is built.
                    deleteThumbnails(context, missingApps, indexFolder);
                }   
            }
            catch(Exception e){

                // Any exception in the loop or in deleteThumbnails ends up here. apps then keeps
                // the empty default if the loop failed, or the full list if it failed afterwards.
                scanResult.message = resources.getString(R.string.err_backup_not_in_expected_format);
            }
        }

        return scanResult;
    }

    /**
     * 
     * @param context
     * @param mainHandler
     * @return
     * the backup folders, or null if the backup location is missing or not a folder
     */
    File[] listBackupFolders(Context context, Handler mainHandler){
        
        // Stays null in both error branches, which is how callers tell that no listing happened.
        File[] backupFolders = null;
        
        String msg = null;
        
        Resources resources = context.getResources();

        File backupFolder = new File(path);

        if(!backupFolder.exists()){

            msg = resources.getString(R.string.err_no_backup_folder) + "\n" + path;

            // The toast is posted to mainHandler, so this method can run off the main thread while
            // the toast is made on the handler's thread.
            mainHandler.post(new ShowNoFolderRunnable(this, context, msg));
        }
        else if(!backupFolder.isDirectory()){

            msg = resources.getString(R.string.err_backup_location_not_folder) + "\n" + path;

            mainHandler.post(new ShowNotFolderRunnable(this, context, msg));
        }
        else{
            
            // Only backup.* directories pass the filter; listFiles returns null if the folder
            // cannot be read.
            backupFolders = backupFolder.listFiles(new BackupDirFilter(this));
        }
                            
        return backupFolders;
    }
}
