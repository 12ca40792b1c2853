/*
 * Contract for analytics and diagnostics: sessions, plain and parameterized events, timed events
 * that RatingsManager opens and closes under the same name, and messages, errors and exceptions
 * grouped by topic.
 */
package com.zenrolio.foundation.logging;

import java.util.Map;

public interface Logger
{
    void startSession(final Object launchOptions);
	void logEvent(String eventName);
	void logMessage(String topic, String subTopic, String message);
	void logError(String topic, String subTopic, Throwable ex);
	void logException(String topic, final Throwable ex);

    void logEventWithParams(String eventName, @SuppressWarnings("rawtypes") Map parameters);
    void endSession(final Object launchOptions);
    void startTimedEvent(String eventName);
    void startTimedEventWithParams(String eventName, @SuppressWarnings("rawtypes") Map parameters);
    void endTimedEvent(String eventName);
    void endTimedEventWithParams(String eventName, @SuppressWarnings("rawtypes") Map parameters);
}
