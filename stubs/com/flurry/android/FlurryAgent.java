package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the Flurry analytics agent (no registry serves that SDK). It sends nothing: it
 * takes its settings, and keeps each event, timed-event end and error it is given, as its name
 * followed by its parameters if any, in the order given, where a test can read them.
 */
public final class FlurryAgent {
    public static final List<String> events = new ArrayList<String>();

    private static boolean captureUncaughtExceptions;
    private static int logLevel;
    private static boolean logEnabled;
    private static boolean logEvents;

    public static void setCaptureUncaughtExceptions(boolean capture) {
        captureUncaughtExceptions = capture;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setLogEvents(boolean enabled) {
        logEvents = enabled;
    }

    public static void onStartSession(Context context, String apiKey) {
    }

    public static void onEndSession(Context context) {
    }

    public static void onError(String errorId, String message, String errorClass) {
        events.add(errorId);
    }

    public static void onError(String errorId, String message, Throwable exception) {
        events.add(errorId);
    }

    public static void logEvent(String eventName) {
        events.add(eventName);
    }

    public static void logEvent(String eventName, boolean timed) {
        events.add(eventName);
    }

    public static void logEvent(String eventName, Map<String, String> parameters) {
        events.add(eventName + " " + new TreeMap<String, String>(parameters));
    }

    public static void logEvent(String eventName, Map<String, String> parameters, boolean timed) {
        events.add(eventName + " " + new TreeMap<String, String>(parameters));
    }

    public static void endTimedEvent(String eventName) {
        events.add(eventName);
    }

    public static void endTimedEvent(String eventName, Map<String, String> parameters) {
        events.add(eventName + " " + new TreeMap<String, String>(parameters));
    }
}
