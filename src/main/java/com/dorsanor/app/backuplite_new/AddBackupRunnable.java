/*
 * Appends one loaded backup to the activity's list when the loader posts it to the UI handler.
 */
package com.dorsanor.app.backuplite_new;

class AddBackupRunnable implements Runnable {
	final BackupLoaderTask loader;
	private final BackupInfo backup;
	
	AddBackupRunnable(BackupLoaderTask loader, BackupInfo backup) {
		this.loader = loader;
		this.backup = backup;
	}
	
	@Override
	public void run() {
		loader.activity.backups.add(backup);
	}

}
