package com.google.ads;

/**
 * Stand-in for the AdMob SDK's banner kinds.
 */
public final class AdSize {
    public static final AdSize BANNER = new AdSize();
    public static final AdSize IAB_BANNER = new AdSize();
    public static final AdSize IAB_LEADERBOARD = new AdSize();
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
