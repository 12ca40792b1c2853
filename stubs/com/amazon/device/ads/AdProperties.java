package com.amazon.device.ads;

/**
 * Stand-in for the Amazon Mobile Ads description of a loaded ad; it carries nothing.
 */
public class AdProperties {
}
