package com.dorsanor.app.backuplite_new;

/**
 * LoadFinishRunnable displays the loaded apps in the UI.
 * 
 */
class LoadFinishRunnable implements Runnable {

	final AppLoaderTask task;

	LoadFinishRunnable(AppLoaderTask task) {
		this.task = task;
	}

	/**
	 * Runs on the handler's thread once AppLoaderTask has filled activity.apps.
	 */
	@Override
	public void run() {
		task.activity.loadItems();
	}
}
