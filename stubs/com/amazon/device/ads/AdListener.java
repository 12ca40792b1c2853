package com.amazon.device.ads;

/**
 * Stand-in for the Amazon Mobile Ads listener; the stand-in AdLayout calls one of these per
 * request.
 */
public interface AdListener {
    void onAdLoaded(Ad ad, AdProperties properties);

    void onAdFailedToLoad(Ad ad, AdError error);
}
