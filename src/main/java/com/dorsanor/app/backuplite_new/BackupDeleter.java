/*
 * Deletes the backups of the given apps. For each app, it removes the apk and the icon of every
 * record with the same package and version. It then removes the database rows of all those apps
 * and deletes any archive folder left empty. If the index folder is missing, nothing is touched
 * and only an error message is returned. result.apps gets an app once for each matching record
 * whose apk delete succeeded.
 */
package com.dorsanor.app.backuplite_new;

import android.content.Context;
import android.content.res.Resources;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

final class BackupDeleter {

    /**
     * 
     * @param appList
     * @param context
     * @return
     */
    public ScanResult deleteBackups(ArrayList appList, Context context){
        
        Resources resources = context.getResources();
        
        ScanResult result = new ScanResult();
        
        // Fixed SD-card root; the same root is used by BackupScanner for its apk and icon paths.
        File indexFolder = new File("/mnt/sdcard/com.dorsanor.backup" + File.separator + ".index");
        
        if(indexFolder.exists()){
            
            BackupDatabaseReader databaseReader = new BackupDatabaseReader();
            
            ArrayList<BackupRecord> backupRecords = databaseReader.readBackupRecords(context);
            
            // Distinct archive folder names touched by this call, checked after all files are
            // deleted to see which became empty.
            ArrayList<String> parentFolders = new ArrayList<String>();
            
            File file = null;
            
            AppInfo app = null;
            
            @SuppressWarnings("unused")
            int failed = 0;
            
            for(@SuppressWarnings("rawtypes")
			Iterator itr = appList.iterator(); itr.hasNext();){
                
                // appList is raw, so every element must be an AppInfo or the cast throws
                // ClassCastException.
                app = (AppInfo) itr.next();
                
                for(BackupRecord entry : backupRecords){
                    
                    // Matches on the package and version that findBackupInfo stored in packageName
                    // and versionName.
                    if(entry.packageName.equals(app.packageName)
                       && entry.version.equals(app.versionName)){
                        
                        if(!parentFolders.contains(entry.archivePath)){
                            
                            parentFolders.add(entry.archivePath);
                        }
                        
                        // For example, archivePath "backup.1", package "com.example.app" and
                        // version "1.2" give
                        // /mnt/sdcard/com.dorsanor.backup/backup.1/com.example.app_1.2.apk.
                        file = new File("/mnt/sdcard/com.dorsanor.backup"
                                + File.separator
                                + entry.archivePath
                                + File.separator
                                + entry.packageName
                                + "_"
                                + entry.version
                                + ".apk");

                        // A missing apk is neither counted nor added to the result, but the icon
                        // below is still deleted.
                        if(file.exists()){
                            
                            if(file.delete()){
                                
                                result.apps.add(app);
                            }else{ 
                                
                                failed++;
                            }
                        }
                       
                        // The app's package and version equal the entry's here, so the icon name
                        // matches the one BackupScanner looks for.
                        file = new File(indexFolder.getAbsolutePath()
                            + File.separator
                            + app.packageName
                            + "_"
                            + app.versionName
                            + ".png");
                        
                        if(file.exists()){
                            
                            file.delete();
                        }
                    }
                }
            }
            
            // Rows for every app in appList are removed, whether or not its files were found or
            // deleted.
            databaseReader.deleteApps(context, appList);
            
            Iterator<String> folderItr = parentFolders.iterator();
            
            FileHelper helper = new FileHelper();
            
            while(folderItr.hasNext()){
                
                String folderName = folderItr.next();
                
                file = new File("/mnt/sdcard/com.dorsanor.backup" + File.separator + folderName);
                
                // Only folders that are now empty are removed. A folder still holding other
                // backups stays, and one that is already gone is skipped.
                if(file.isDirectory() && file.listFiles().length == 0){
                    
                    helper.deleteRecursively(file);
                    
                    folderItr.remove();
                }
            }
        }
        else{
            
            // With the index folder missing, result.apps stays empty and DeleteBackupTask shows no
            // success toast.
            result.message = resources.getString(R.string.err_main_index_folder_missing) + ":" + " " + indexFolder.getAbsolutePath();
        }
        
        return result;
    }
}
