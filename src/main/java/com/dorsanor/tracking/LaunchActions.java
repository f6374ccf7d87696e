/*
 * Two separate entry points for a launch of the main screen: runOnLaunch counts it with a new
 * RunCountTracker, and showOnLaunch shows the EULA dialog when EulaManager reports it not
 * accepted. Each call builds fresh helpers, so the accepted state is read anew every time.
 */
package com.dorsanor.tracking;

import android.app.Activity;
import android.content.Context;

import com.dorsanor.analytics.EulaManager;
import com.dorsanor.analytics.RunCountTracker;

/**
 * What each launch of the main screen does: count the run, and ask for the EULA until it is
 * accepted.
 */
public class LaunchActions {

	public void runOnLaunch(Context context) {
		new RunCountTracker(context).trackLaunch();
	}

	public void showOnLaunch(Activity activity) {
		EulaManager eulaManager = new EulaManager(activity);
		if(!eulaManager.isEulaAccepted()) {
			// The dialog is only shown here; accepting it is left to the dialog itself.
			eulaManager.buildEulaDialog().show();
		}
	}
}
