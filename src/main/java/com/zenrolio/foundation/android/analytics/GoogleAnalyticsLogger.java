/*
 * Reports messages, errors and exceptions to Google Analytics as exception hits through
 * EasyTracker, always with the fatal flag set to true. Session start and end set the
 * session-control field and call activityStart or activityStop on the context, which must be an
 * Activity. The tracker is obtained on the first session start, so the report methods depend on
 * startSession having run. Plain and timed events are accepted but do nothing.
 */
package com.zenrolio.foundation.android.analytics;

import android.app.Activity;
import android.content.Context;

import com.zenrolio.foundation.logging.Logger;
import com.zenrolio.foundation.util.StringHelper;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * Google Analytics based logging.
 * Timed events and plain events are not reported.
 */
public class GoogleAnalyticsLogger implements Logger {

	private boolean sessionStarted = false;
	private HashMap<String, String> dimensions = new HashMap<String, String>();
	/**
	 * Maps setting names to Google Analytics custom dimension fields 1 through 7, filled in an
	 * instance initializer when the map is built.
	 */
	private HashMap<String, String> customDimensions = new HashMap<String, String>() {
	{
		put("UnitId", Fields.customDimension(1));
		put("theme", Fields.customDimension(2));
		put("DecimalSeparator", Fields.customDimension(3));
		put("LanguageSetting", Fields.customDimension(4));
		put("AppVersion", Fields.customDimension(5));
		put("CountrySetting", Fields.customDimension(6));
		put("GalleryDisplayed", Fields.customDimension(7));
	}
};
/**
 * Obtained in startSession; until then it is null and the report methods cannot send.
 */
private EasyTracker tracker;

/**
 * {@inheritDoc}
 */
@Override
public void startSession(Object context) {
	if (!sessionStarted) {
		sessionStarted = true;

		// The same context is cast to Activity below, so it must be an Activity, not just any
		// Context.
		tracker = EasyTracker.getInstance((Context) context);

		// "&sc" is the Google Analytics session-control parameter; setting it to "start" marks
		// hits that follow as opening a new session.
		tracker.set("&sc", "start");

		tracker.activityStart((Activity) context);
	}

}

/**
 * {@inheritDoc}
 */
@Override
public void endSession(Object context) {
	if (sessionStarted){
		sessionStarted = false;

		// Marks the session end on the tracker before the activity stop is reported.
		tracker.set("&sc", "end");

		tracker.activityStop((Activity) context);
	}
}

/**
 * {@inheritDoc}
 */
@Override
public void logMessage(String tag, String eventLabel, String message) {
	// Tag and event label are dropped; only the message is sent, as the exception description.
	tracker.send(MapBuilder
		.createException(message, true)
		.build()
		);
}

/**
 * {@inheritDoc}
 */
@Override
public void logError(String tag, String eventLabel, Throwable error) {
	// Only the event label is sent as the description; the Throwable itself is not reported.
	tracker.send(MapBuilder
		.createException(eventLabel, true)
		.build()
		);
}

/**
 * {@inheritDoc}
 */
@Override
public void logException(String tag, Throwable exception) {
	// The tag is ignored; the exception is reduced to its text description.
	tracker.send(MapBuilder
		.createException(StringHelper.describeException(exception), true)
		.build()
		);
}

/**
 * {@inheritDoc}
 */
@Override
public void logEvent(String eventName) {}

/**
 * {@inheritDoc}
 */
@Override
public void startTimedEvent(String eventName) {}

/**
 * {@inheritDoc}
 */
@Override
public void logEventWithParams(String eventName,
	@SuppressWarnings("rawtypes") Map eventParameters) {}

/**
 * {@inheritDoc}
 */
@Override
public void startTimedEventWithParams(String eventName,
	@SuppressWarnings("rawtypes") Map eventParameters) {}

/**
 * {@inheritDoc}
 */
@Override
public void endTimedEvent(String eventName) {}

/**
 * {@inheritDoc}
 */
@Override
@SuppressWarnings("unchecked")
public void endTimedEventWithParams(String eventName,
	@SuppressWarnings("rawtypes") Map eventParameters) {}
}
