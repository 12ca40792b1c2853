package com.google.ads.util;

import android.util.Log;

/**
 * Stand-in for the AdMob SDK's log helper: b and e write warnings and errors, d an error with its
 * cause.
 */
public final class b_2 {
    private static final String TAG = "Ads";

    public static void b(String message) {
        Log.w(TAG, message);
    }

    public static void d(String message, Throwable cause) {
        Log.e(TAG, message, cause);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
