/*
 * Mirrors the select-all checkbox into selectedBackups. Checked clears it and then copies every
 * backup, so nothing is listed twice; unchecked empties it. The adapter then redraws.
 */
package com.dorsanor.app.backuplite_new;

import android.widget.CompoundButton;

class SelectAllListener implements CompoundButton.OnCheckedChangeListener {
	final ManageBackUpsActivity activity;
	
	SelectAllListener(ManageBackUpsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			activity.selectedBackups.clear();
			activity.selectedBackups.addAll(activity.backups);
		}else{
			activity.selectedBackups.clear();
		}
		activity.adapter.notifyDataSetChanged();
	}
}
