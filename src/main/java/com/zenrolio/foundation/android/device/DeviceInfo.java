package com.zenrolio.foundation.android.device;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

/**
 * Device facts from android.os.Build and the screen configuration. The first series is the
 * maker's original tablet ("Kindle Fire"), the second series its later "KF" models.
 */
public class DeviceInfo {
    public static boolean isKindle() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isFirstDeviceSeries() {
        return isKindle() && Build.MODEL != null && Build.MODEL.startsWith("Kindle Fire");
    }

    public static boolean isSecondDeviceSeries() {
        return isKindle() && Build.MODEL != null && Build.MODEL.startsWith("KF");
    }

    public static boolean isLargeScreen() {
        return getScreenSize() >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isSmallScreen() {
        return getScreenSize() <= Configuration.SCREENLAYOUT_SIZE_NORMAL;
    }

    private static int getScreenSize() {
        return Resources.getSystem().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    }
}
