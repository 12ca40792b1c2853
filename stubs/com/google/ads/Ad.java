package com.google.ads;

/**
 * Stand-in for the AdMob SDK's Ad type: what the AdListener callbacks name as their source.
 */
public interface Ad {
}
