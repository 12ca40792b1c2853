package com.google.analytics.tracking.android;

/**
 * Stand-in for the Google Analytics v3 field names: the key of a custom dimension by index.
 */
public class Fields {
    public static String customDimension(int index) {
        return "dimension" + index;
    }
}
