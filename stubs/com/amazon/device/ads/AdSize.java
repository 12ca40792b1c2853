package com.amazon.device.ads;

/**
 * Stand-in for the Amazon Mobile Ads banner size.
 */
public class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
