/*
 * Sends analytics to Flurry through the static FlurryAgent API, using the API key given at
 * construction. A session flag makes repeated start or end calls have no effect until the opposite
 * call. Messages and errors go to Flurry as errors and are also written through Platform at WARN
 * level, and so are timed-event endings. Events, timed or not, go straight to FlurryAgent with
 * optional parameters.
 */
package com.zenrolio.foundation.android.analytics;

import android.content.Context;
import android.util.Log;

import com.zenrolio.foundation.logging.Logger;
import com.zenrolio.foundation.logging2.Platform;
import com.zenrolio.foundation.util.StringHelper;
import com.flurry.android.FlurryAgent;

import java.util.Map;

/**
 * Flurry based analytic logging
 *
 */
public class FlurryLogger implements Logger {
    /**
     * Guards against starting or ending a Flurry session twice; it is tracked per instance.
     */
    private boolean   sessionStarted = false;
    private final String apiKey;

    /**
     * Constructor enabling verbose Flurry logging and uncaught exception capture
     * @param apiKey to be used for the Flurry logging
     */
    public FlurryLogger(String apiKey) {
        this.apiKey = apiKey;

        // These FlurryAgent settings are static, so they apply to the whole process, not just this
        // logger.
        FlurryAgent.setCaptureUncaughtExceptions(true);
        FlurryAgent.setLogLevel(Log.VERBOSE);
        FlurryAgent.setLogEnabled(true);
        FlurryAgent.setLogEvents(true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void startSession(Object context) {
        if (!sessionStarted) {
            sessionStarted = true;
            // The context must be an Android Context, or the cast throws ClassCastException after
            // the flag is already set.
            FlurryAgent.onStartSession((Context) context, apiKey);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void endSession(Object context) {
        // Ends the session only if this instance started one, and clears the flag first.
        if (sessionStarted) {
            sessionStarted = false;
            FlurryAgent.onEndSession((Context) context);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void logMessage(String category, String eventLabel, String message) {
        // Plain messages are reported to Flurry as errors, with the category used as the error id.
        Platform.getInstance().log("FlurryLogging", category, "WARN", message);
        FlurryAgent.onError(category, eventLabel, message);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void logError(String category, String eventLabel, Throwable error) {
        // The local log line holds the exception description, while Flurry receives the Throwable
        // itself.
        Platform.getInstance().log("FlurryLogging", category, "WARN", StringHelper.describeException(error));
        FlurryAgent.onError(category, eventLabel, error);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void logException(String category, Throwable exception) {
        // The exception description serves both as the Flurry label and as the local log text.
        logError(category, StringHelper.describeException(exception), exception);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void logEvent(String eventName) {
        FlurryAgent.logEvent(eventName);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void startTimedEvent(String eventName) {
        FlurryAgent.logEvent(eventName, true); // Requires end timed event call for this event name
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings("unchecked")
    public void logEventWithParams(String eventName, Map eventParameters) {
        FlurryAgent.logEvent(eventName, eventParameters);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings("unchecked")
    public void startTimedEventWithParams(String eventName, Map eventParameters) {
        FlurryAgent.logEvent(eventName, eventParameters, true); // Requires end timed event call for this event name
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void endTimedEvent(String eventName) {
        // The local log line is written only after Flurry has been told to close the timed event.
        FlurryAgent.endTimedEvent(eventName);
        Platform.getInstance().log("FlurryLogging", "EndTimedEvent", "WARN", eventName);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings("unchecked")
    public void endTimedEventWithParams(String eventName, Map eventParameters) {
        FlurryAgent.endTimedEvent(eventName, eventParameters);
        Platform.getInstance().log("FlurryLogging", "EndTimedEvent", "WARN", eventName);
    }
}
