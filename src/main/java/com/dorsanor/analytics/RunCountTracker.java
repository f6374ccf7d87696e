/*
 * Counts app launches and records the time of the first one, both stored through the UpdateTracker
 * instance. trackLaunch writes the install time only while the stored value is still the default
 * 0. It then increments the run count by reading it and writing it back plus one.
 */
package com.dorsanor.analytics;

import android.content.Context;

import com.dorsanor.tracking.UpdateTracker;

public class RunCountTracker {

	private Context context = null;
	
	public RunCountTracker(Context context_) {
		context = context_;
	}
	
	private void incrementRunCount() {
		int runCount = getRunCount();
		UpdateTracker.getInstance(context).putInt("app_run_count", runCount+1);
	}
	
	public void trackLaunch() {
		UpdateTracker tracker = UpdateTracker.getInstance(context);
		
		long installTime = getInstallTime();
		if(installTime == 0) {
			tracker.putLong("time_of_install", System.currentTimeMillis());
		}
		
		incrementRunCount();
	}
	
	public long getInstallTime() {
		return UpdateTracker.getInstance(context).getLong("time_of_install", 0L);
	}
	
	public int getRunCount() {
		return UpdateTracker.getInstance(context).getInt("app_run_count", 0);
	}
}
