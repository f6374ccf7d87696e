/*
 * Implements AnalyticsSink by turning every call into one info-level log line under the tag
 * AnalyticsTracker. Each method passes an event name and its arguments to log, so nothing is kept
 * between calls and no call order is required. The context is used only to read the package name
 * for trackNewInstall.
 */
package com.dorsanor.tracking;

import android.content.Context;
import android.util.Log;

import com.dorsanor.dialogs.AnalyticsSink;

import java.util.Arrays;

/**
 * Stand-in for the analytics service, which can't be reached here: each call writes one line to
 * the log, with the event and its values.
 */
public class AnalyticsTracker implements AnalyticsSink {

	private static final String TAG = "AnalyticsTracker";

	private Context context = null;

	public AnalyticsTracker(Context context) {
		this.context = context;
	}

	private void log(String event, Object... values) {
		// The event name comes first, then the values as an array string: trackCount(3) logs
		// "count [3]" and trackEvent("open") logs "open []".
		Log.i(TAG, event + " " + Arrays.toString(values));
	}

	/**
	 * Logs the package name read from the stored context, so that context must not be null.
	 */
	public void trackNewInstall() { log("newInstall", context.getPackageName()); }

	@Override public void trackCount(int value) { log("count", value); }

	@Override public void trackEvent(String eventTitle) { log(eventTitle); }

	@Override public void trackEventWithValue(String eventTitle, String value) { log(eventTitle, value); }

	/**
	 * The cast spreads the strings as separate values: trackEventWithValues("e", "a", "b") logs "e
	 * [a, b]".
	 */
	@Override public void trackEventWithValues(String eventTitle, String... values) { log(eventTitle, (Object[]) values); }

	/**
	 * An int[] can't be spread into Object values, so it is formatted first and logged as one
	 * value: ints 1 and 2 give "e [[1, 2]]".
	 */
	@Override public void trackEventWithInts(String eventTitle, int... values) { log(eventTitle, Arrays.toString(values)); }

	/**
	 * Always reports tracking as on.
	 */
	@Override public boolean isEnabled() { return true; }

	@Override public void startSession() { log("startSession"); }

	@Override public void setSessionInterval(int seconds) { log("sessionInterval", seconds); }

	@Override public void setUserId(String userId) { log("userId", userId); }

	@Override public void endSession() { log("endSession"); }

	@Override public void setScreenName(String activityName) { log("screenName", activityName); }

	@Override public void flushEvents() { log("flushEvents"); }

	@Override public void trackScreen(String screenName) { log("screen", screenName); }

	@Override public void resetState() { log("resetState"); }

	@Override public void setAppVersion(String version) { log("appVersion", version); }

	@Override public void clearEvents() { log("clearEvents"); }

	@Override public void markDialogShown(String screenName) { log("dialogShown", screenName); }

	@Override public void onResume() { log("resume"); }

	@Override public void trackAction(String actionName) { log("action", actionName); }

	@Override public void onPause() { log("pause"); }

	@Override public void trackLink(String linkName) { log("link", linkName); }

	@Override public void markRated() { log("rated"); }

	@Override public void markNeverAsk() { log("neverAsk"); }

	@Override public void markRemindLater() { log("remindLater"); }

	@Override public void clearRatings() { log("clearRatings"); }
}
