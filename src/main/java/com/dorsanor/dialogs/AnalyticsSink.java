/*
 * Declares what an analytics backend offers the dialogs: counters and named events with optional
 * string or int values, session start, end and interval, screen and user identity, event flushing
 * and clearing, lifecycle hooks, and rating-prompt marks.
 */
package com.dorsanor.dialogs;

public interface AnalyticsSink {

	
	public abstract void trackCount(int value);

	public abstract void trackEvent(String eventTitle);

	public abstract void trackEventWithValue(String eventTitle, String value);

	public abstract void trackEventWithValues(String eventTitle,
			String... values);

	public abstract void trackEventWithInts(String eventTitle, int... values);

	public abstract boolean isEnabled();

	public abstract void startSession();

	public abstract void setSessionInterval(int seconds);

	public abstract void setUserId(String userId);

	public abstract void endSession();

	public abstract void setScreenName(String activityName);

	public abstract void flushEvents();

	public abstract void trackScreen(String screenName);
	
	public abstract void resetState();

	public abstract void setAppVersion(String version);

	public abstract void clearEvents();

	public abstract void markDialogShown(String screenName);
	
	public void onResume();

	public abstract void trackAction(String actionName);

	public abstract void onPause();

	public abstract void trackLink(String linkName);

	/**
	 * RatingClickListener calls markRated when the user accepts the store prompt, markNeverAsk
	 * when the user declines the like prompt, and markRemindLater when the user declines to rate.
	 */
	public abstract void markRated();
	
	public abstract void markNeverAsk();

	public abstract void markRemindLater();

	public abstract void clearRatings();

}
