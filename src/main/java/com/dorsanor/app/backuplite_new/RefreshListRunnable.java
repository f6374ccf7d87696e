/*
 * Rebuilds the activity's backup list; the loader posts it after all its add runnables.
 */
package com.dorsanor.app.backuplite_new;

class RefreshListRunnable implements Runnable {
	final BackupLoaderTask loader;
	
	RefreshListRunnable(BackupLoaderTask loader) {
		this.loader = loader;
	}
	
	@Override
	public void run() {
		loader.activity.refreshList();
	}
	
}
