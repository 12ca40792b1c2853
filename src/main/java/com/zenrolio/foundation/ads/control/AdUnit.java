package com.zenrolio.foundation.ads.control;

/**
 * An ad source with a name, show rate and timeout that can be enabled, started and stopped.
 */
public interface AdUnit extends AdEventSource {
    float getRate();

    void setEnabled(boolean enabled);

    void start();

    void stop();

    boolean isActive();

    boolean isValid();

    String getName();

    int getTimeout();
}
