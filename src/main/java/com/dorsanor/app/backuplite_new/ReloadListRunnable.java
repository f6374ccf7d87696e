/*
 * Restarts backup loading on the activity after a delete task ends, which clears both lists first.
 */
package com.dorsanor.app.backuplite_new;

class ReloadListRunnable implements Runnable {
	final BackupDeleteTask task;
	
	ReloadListRunnable(BackupDeleteTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		task.activity.loadBackups();
	}
	
}
