package com.amazon.device.ads;

/**
 * Stand-in for the Amazon Mobile Ads registration: it keeps the application key it is given.
 */
public final class AdRegistration {
    private static String appKey;

    public static void setAppKey(String key) {
        appKey = key;
    }
}
