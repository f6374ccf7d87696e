/*
 * Logs the given activity's local class name as a screen view, through a new AnalyticsTracker
 * built on that activity.
 */
package com.dorsanor.analytics;

import android.app.Activity;

import com.dorsanor.tracking.AnalyticsTracker;

public class ScreenTracker {

	public void track(Activity activity) {
		new AnalyticsTracker(activity).trackScreen(activity.getLocalClassName());
	}
}
