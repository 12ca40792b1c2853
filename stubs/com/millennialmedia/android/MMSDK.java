package com.millennialmedia.android;

import android.view.View;

/**
 * Stand-in for the Millennial Media SDK settings: the log level, and one view id for ad views.
 */
public final class MMSDK {
    private static int logLevel;
    private static int defaultAdId = View.NO_ID;

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static synchronized int getDefaultAdId() {
        if (defaultAdId == View.NO_ID) {
            defaultAdId = View.generateViewId();
        }
        return defaultAdId;
    }
}
