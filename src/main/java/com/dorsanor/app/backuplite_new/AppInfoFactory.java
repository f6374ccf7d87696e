/*
 * Builds AppInfo entries in two ways. One is from an installed package, via the PackageManager for
 * label, icon, installer and system flag. The other is for restoring: it copies fields from a
 * BackupRecord and checks that the stored icon decodes and the stored apk exists. The restore path
 * returns null when either check fails, so callers can treat null as a missing backup.
 */
package com.dorsanor.app.backuplite_new;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.io.File;

final class AppInfoFactory {

    /**
     * Writes the file's absolute path into sourceDir and publicSourceDir of the package's own
     * ApplicationInfo, changing pkgInfo itself. The label and icon are then loaded from that
     * ApplicationInfo, and app.file is later rebuilt from this sourceDir.
     */
    private AppInfo buildAppInfo(PackageManager pm, PackageInfo pkgInfo, File file) {

        AppInfo app = new AppInfo();
                
        ApplicationInfo appInfo = pkgInfo.applicationInfo;
        appInfo.sourceDir = file.getAbsolutePath();
        appInfo.publicSourceDir = file.getAbsolutePath();
        
        app.name = pm.getApplicationLabel(appInfo).toString();
        app.icon = appInfo.loadIcon(pm);
        app.versionName = pkgInfo.versionName;
        app.packageName = pkgInfo.packageName;
        
        try{
            
            // Any failure of the installer lookup is swallowed. fromPlayStore then keeps its
            // default of false.
            String installerPkgName  = pm.getInstallerPackageName(app.packageName);
            
            if(installerPkgName != null && installerPkgName.equals("com.android.vending")){
                
                app.fromPlayStore = true;
            }
        }
        catch(Throwable t){
            
        }
        
        // Tests only the FLAG_SYSTEM bit, so any other flags set alongside it do not matter.
        if((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM){
            
            app.system = true;
        }
        
        app.file = new File(appInfo.sourceDir);
        
        // File.length gives 0 for a file that does not exist, so size can be 0 without an error.
        app.size = app.file.length();
        
        // unreadable is simply the inverse of canRead on the apk path.
        if(app.file.canRead()){
            
            app.unreadable = false;
        }
        else{
            
            app.unreadable = true;
        }
        
        return app;
    }
    
    /**
     * 
     * @param pm
     * @param pkgInfo
     * @return
     */
    AppInfo getAppInfo(PackageManager pm, PackageInfo pkgInfo){
        
        // Passes the package's own sourceDir, so buildAppInfo writes back the same path in
        // absolute form.
        ApplicationInfo appInfo = pkgInfo.applicationInfo;
                
        File file = new File(appInfo.sourceDir);        
        
        return buildAppInfo(pm, pkgInfo, file);                        
    }
    
    /**
     * 
     * @param record
     * @param iconFilePath
     * @param parentFolderFile
     * @return
     * AppInfo, or null if the icon or the backed up apk is missing
     * 
     * Method used for restoring
     */
    AppInfo findBackupInfo(BackupRecord record, String iconFilePath, File parentFolderFile){
        
        AppInfo app = new AppInfo();
        
        try{
            
            // createFromPath gives null for a file that cannot be decoded. Both that case and an
            // exception return null before any other field is filled.
            app.icon = Drawable.createFromPath(iconFilePath);
            
            if(app.icon == null){
                
                return null;
            }
        }
        catch(Exception e){
            
            return null;
        }
        
        app.name = record.appName;
        
        // BackupDeleter matches records on packageName and versionName, so the two must stay in
        // step with the record's.
        app.packageName = record.packageName;
        
        app.versionName = record.version;
        
        app.unreadable = false;
        
        app.system = false;
        
        app.size = record.sizeInBytes;
        
        app.fromPlayStore = record.installedByMarket;
        
        // For example, packageName "com.example.app" and version "1.2" give
        // parent/com.example.app_1.2.apk.
        File file = new File(parentFolderFile.getAbsolutePath() 
                + File.separator
                + record.packageName
                + "_"
                + record.version
                + ".apk"); 
        
        // app.file is assigned only here, so a non-null result always pointed at an apk that
        // existed when checked.
        if(file.exists()){
            
            app.file = file;
            
            return app;
        }
        
        return null;
    }
}
