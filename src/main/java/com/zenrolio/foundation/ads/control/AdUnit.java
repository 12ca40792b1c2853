package com.zenrolio.foundation.ads.control;

/**
 * An ad source with a name, show rate and timeout that can be shown, hidden and asked for an ad.
 */
public interface AdUnit extends AdEventSource {
    float getRate();

    void hide(boolean quickly);

    void show();

    void requestAd();

    boolean isReady();

    boolean isRequesting();

    String getName();

    int getTimeout();
}
