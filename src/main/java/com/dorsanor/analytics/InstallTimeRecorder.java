/*
 * On the first call, stores the current time under a fixed key in the system settings and reports
 * a new install. The first call is detected by getLong throwing SettingNotFoundException when the
 * key is absent, so later calls do nothing.
 */
package com.dorsanor.analytics;

import android.content.Context;
import android.provider.Settings;

import com.dorsanor.tracking.AnalyticsTracker;

public class InstallTimeRecorder {

	public void recordInstallTime(Context context) {
		long timeMillis = System.currentTimeMillis();

		try {
			Settings.System.getLong(context.getContentResolver(), "com.dorsanor.app.backup.lite.key");	
		} catch(Settings.SettingNotFoundException ex) {
			// the install time wasn't found so we'll put it there.
			Settings.System.putLong(context.getContentResolver(), "com.dorsanor.app.backup.lite.key", timeMillis);
			
			AnalyticsTracker tracker = new AnalyticsTracker(context);
			tracker.trackNewInstall();
		}
	}
}
