/*
 * Answers the delete confirmation dialog. The positive button schedules BackupDeleteTask on
 * TaskExecutor, so deletion runs off the UI thread; any other button does nothing. The dialog is
 * dismissed in every case.
 */
package com.dorsanor.app.backuplite_new;

import android.content.Context;
import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final ManageBackUpsActivity activity;
	private Context context = null;
	
	DeleteConfirmListener(ManageBackUpsActivity activity, Context context){
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				Runnable backupDeleteTask = new BackupDeleteTask(activity, context);
				TaskExecutor.getInstance().execute(backupDeleteTask);
				break;
				
			case DialogInterface.BUTTON_NEGATIVE:
			default:
				
				break;
		}
		
		dialog.dismiss();
	}
}
