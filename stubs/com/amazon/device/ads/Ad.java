package com.amazon.device.ads;

/**
 * Stand-in for the Amazon Mobile Ads Ad type: the source the AdListener callbacks name.
 */
public interface Ad {
}
