/*
 * Logger that passes every call to Platform.log with the source tag "AndroidLogging" and the level
 * "WARN". Session and timed-event calls use a fixed topic and the event name as the message.
 * subTopic and the parameter maps are never forwarded. logException builds a description for the
 * subTopic, which is unused, and logError builds the same description again for the message.
 */
package com.zenrolio.foundation.logging;

import com.zenrolio.foundation.logging2.Platform;
import com.zenrolio.foundation.util.StringHelper;

import java.util.Map;

public class AndroidLogger implements Logger {

	@Override
	public void startSession(Object launchOptions) {
		Platform.getInstance().log("StartSession", "AndroidLogging", "WARN", "");
	}

	@Override
	public void endSession(Object launchOptions) {
		Platform.getInstance().log("EndSession", "AndroidLogging", "WARN", "");
	}

	@Override
	public void logMessage(String topic, String subTopic, String message) {
		Platform.getInstance().log(topic, "AndroidLogging", "WARN", message);
	}

	@Override
	public void logError(String topic, String subTopic, Throwable ex) {
		Platform.getInstance().log(topic, "AndroidLogging", "WARN", StringHelper.describeException(ex));
		// The stack trace also goes to standard error, in addition to the Platform message.
		ex.printStackTrace();
	}

	@Override
	public void logException(String topic, final Throwable ex) {
		logError(topic, StringHelper.describeException(ex), ex);
	}

	@Override
	public void logEvent(String eventName) {
		Platform.getInstance().log("LogEvent", "AndroidLogging", "WARN", eventName);
	}

	@Override
	public void startTimedEvent(String eventName) {
		Platform.getInstance().log("StartTimedEvent", "AndroidLogging", "WARN", eventName);
	}

	@Override
	@SuppressWarnings("rawtypes")
	public void logEventWithParams(String eventName, Map parameters) {
		// Parameters are dropped, so this logs the same entry as logEvent.
		Platform.getInstance().log("LogEvent", "AndroidLogging", "WARN", eventName);
	}

	@Override
	@SuppressWarnings("rawtypes")
	public void startTimedEventWithParams(String eventName, Map parameters) {
		Platform.getInstance().log("StartTimedEvent", "AndroidLogging", "WARN", eventName);
	}

	@Override
	public void endTimedEvent(String eventName) {
		Platform.getInstance().log("EndTimedEvent", "AndroidLogging", "WARN", eventName);
	}

	@Override
	@SuppressWarnings("rawtypes")
	public void endTimedEventWithParams(String eventName, Map parameters) {
		Platform.getInstance().log("EndTimedEvent", "AndroidLogging", "WARN", eventName);
	}
}
