/*
 * Runs off the UI thread to delete each selected backup: first its recorded items through
 * BackupDeleter, then its folder. It reports through toasts posted to the activity handler, and it
 * always ends by clearing the selection and posting a reload.
 */
package com.dorsanor.app.backuplite_new;

import android.content.Context;

import java.util.Iterator;

class BackupDeleteTask implements Runnable {
	final ManageBackUpsActivity activity;
	Context context = null;
	
	public BackupDeleteTask(ManageBackUpsActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}
	
	private void showToast(String msg) {
		Runnable toastRunner = new ShowToastRunnable(this, msg);
		activity.handler.post(toastRunner);
	}

	@Override
	public void run() {
		try {
			FileHelper fileHelper = new FileHelper();
			BackupDeleter backupDeleter = new BackupDeleter();
			
			Iterator itr = activity.selectedBackups.iterator();
			// An exception stops the loop, which leaves later backups in place and shows the error
			// toast instead.
			while (itr.hasNext()) {
				BackupInfo backup = (BackupInfo) itr.next();
				backupDeleter.deleteBackups(backup.items, context);
				fileHelper.deleteRecursively(backup.file);
			}
			
			showToast(activity.resources.getString(R.string.toast_msg_backups_deleted));
		}
		catch(Exception e) {
			showToast(activity.resources.getString(R.string.err_backup_deletion));
		}
		finally {
			activity.selectedBackups.clear();
			activity.handler.post(new ReloadListRunnable(this));
		}
	}
}
