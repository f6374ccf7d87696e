/*
 * Loads backup folders on a worker thread while a progress dialog is shown. For location type 1 it
 * lists the folders under a fixed path and scans each one. It posts one AddBackupRunnable per
 * usable folder, then run posts RefreshListRunnable. The handler runs these in order, so the list
 * is rebuilt after every add. Toasts report when no folders exist, scan warnings, and the count of
 * missing backups.
 */
package com.dorsanor.app.backuplite_new;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;

import java.io.File;
import java.util.Iterator;

class BackupLoaderTask extends ProgressDialogHelper implements Runnable {
	final ManageBackUpsActivity activity;
	
    private Resources resources = null;
    private Handler handler = null;
    private Context context = null;
   
    BackupLoaderTask(ManageBackUpsActivity activity, ManageBackUpsActivity context, Handler handler) {
    	super(context, handler);
    	this.activity = activity;
        this.handler = handler;
        this.context = context;
       	resources = context.getResources();
   	}
    
    private void loadBackups() {
    	StorageLocator locator = new StorageLocator(context);
		
    	// Any other location type adds nothing, so the refreshed list is empty.
    	switch(locator.getLocationType()) {
			case 1:
				String backupPath = "/mnt/sdcard/com.dorsanor.backup";
	    		BackupScanner backupScanner = new BackupScanner(backupPath);
	    		final File[] files = backupScanner.listBackupFolders(context, handler);
	    		if(files == null) {
	    			showLongToast(resources.getString(R.string.str_no_backups_found));
	    		}
	    		else {
	    			int missingBackupCount = 0;
	    			for (File file : files) {
	    				BackupInfo backupInfo = new BackupInfo();
	    				
	    				// The folder name ends with the backup time in milliseconds
	    				String filename = file.getName();
	    				// For a folder named x.1700, the text after the last dot, 1700, becomes
	    				// the timestamp. With no dot the whole name is parsed, and a non-numeric
	    				// name throws NumberFormatException out of run.
	    				String timeInMills = filename.substring(filename.lastIndexOf(".") + 1).trim();
	    				backupInfo.timestamp = Long.parseLong(timeInMills);
	    				backupInfo.file = file;
	    				
	    				ScanResult backups = backupScanner.scanBackups(file, context);
	    				// A scan with a message and no apps counts as missing and is skipped. A
	    				// message that comes with apps only warns, and the backup is still added.
	    				if(backups.message != null && backups.apps.size() == 0){
	    					missingBackupCount++;
	    					continue;
	    				}
	    				
	    				if(backups.message != null){
	    					showShortToast(resources.getString(R.string.str_warning) + ":" + " " + backups.message);
	    				}
	    				
	    				backupInfo.items = backups.apps;
	    				
	    				Iterator itr = backupInfo.items.iterator();
	    				while (itr.hasNext()) {
	    					AppInfo appInfo = (AppInfo) itr.next();
	    					// The backup length is the sum of its app sizes; for example, 100 and
	    					// 250 give 350.
	    					backupInfo.length += appInfo.size;
	    				}
	    				
	    				Runnable addToQueue = new AddBackupRunnable(this, backupInfo);
	    	    		handler.post(addToQueue);
	    			}
	    			
	    			if(missingBackupCount > 0){
						showShortToast(missingBackupCount + " " + resources.getString(R.string.str_backups_missing));
					}
	    		}
	    		
				break;

			default:
				break;
		}
    }
    
    @Override
    public void run() {
    	try {
    		String msg = resources.getString(R.string.progress_dialog_msg_loading_backups);
            postShowDialog(msg, false);
        	loadBackups();
        	Runnable updateUi = new RefreshListRunnable(this);
    		handler.post(updateUi);
		} finally {
			// The dialog is dismissed even when loading throws; in that case no refresh is posted.
			dismissDialog();
		}
    }
}
