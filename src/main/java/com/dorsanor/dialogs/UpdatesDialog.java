/*
 * Shows the recent-updates dialog on demand or conditionally: showUpdatesIfNew compares the last
 * shown version from the shared UpdateTracker with 2.0 and, when it is lower, shows the dialog and
 * marks it shown. The dialog carries a solid-color title, the updates layout, and OK and Contact
 * Us buttons served by one UpdatesClickListener.
 */
package com.dorsanor.dialogs;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.dorsanor.tracking.UpdateTracker;
import com.dorsanor.app.backuplite_new.R;

public class UpdatesDialog {
    private Context context = null;

	public UpdatesDialog(Context context) {
		super();
		this.context = context;
	}
	
	
	public void showUpdatesIfNew() {
		UpdateTracker updateTracker = UpdateTracker.getInstance(context);
		float version = updateTracker.getLastShownVersion();
		// For example, a stored 1.5 passes the check and shows the dialog, while 2.0 or higher
		// skips it.
		if(version < 2.0f){
			AlertDialog alert = createUpdatesDialog();
			alert.show();
			updateTracker.markUpdatesShown();
		}
	}
	public void showUpdates() {
		AlertDialog alert = createUpdatesDialog();
		alert.show();
	}
	AlertDialog createUpdatesDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater layoutInflater = ((Activity)context).getLayoutInflater();
        DialogTitleBuilder titleBuilder = new DialogTitleBuilder(context);
        View titleView = titleBuilder.createSolidTitleView(R.string.str_recent_updates, R.drawable.icon);
        builder.setCustomTitle(titleView);
        View view = layoutInflater.inflate(R.layout.layout_updates, null);
        builder.setView(view);
        UpdatesClickListener clickListener = new UpdatesClickListener(this, context);
        builder.setPositiveButton(R.string.str_ok, clickListener);
        builder.setNegativeButton(R.string.str_contact_us, clickListener);
        return builder.create();
	}
}
