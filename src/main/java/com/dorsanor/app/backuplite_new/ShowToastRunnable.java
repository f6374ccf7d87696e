/*
 * Shows a short toast with the delete task's context; the task posts it to the UI handler.
 */
package com.dorsanor.app.backuplite_new;

import android.widget.Toast;

class ShowToastRunnable implements Runnable {
	final BackupDeleteTask task;
	private final String message;
	
	ShowToastRunnable(BackupDeleteTask task, String message) {
		this.task = task;
		this.message = message;
	}
	
	@Override
	public void run() {
		Toast.makeText(task.context, message, Toast.LENGTH_SHORT).show();
	}

}
