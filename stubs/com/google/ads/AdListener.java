package com.google.ads;

/**
 * Stand-in for the AdMob SDK's banner listener; the stand-in AdView calls onReceiveAd or
 * onFailedToReceiveAd.
 */
public interface AdListener {
    void onReceiveAd(Ad ad);

    void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode);

    void onPresentScreen(Ad ad);

    void onDismissScreen(Ad ad);

    void onLeaveApplication(Ad ad);
}
