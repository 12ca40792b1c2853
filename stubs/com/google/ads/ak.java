package com.google.ads;

/**
 * Stand-in for the AdMob SDK's touch dispatcher that ab hands a touch position and duration to.
 * There is no ad web view to touch, so it takes the touch and does nothing more.
 */
public class ak {
    public void a(int x, int y, int duration) {
    }
}
