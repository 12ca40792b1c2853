package com.google.ads.internal;

import android.content.Context;
import android.webkit.WebView;

/**
 * Stand-in for the AdMob SDK's activation overlay: the web view that aa places and activates.
 */
public class ActivationOverlay extends WebView {
    public ActivationOverlay(Context context) {
        super(context);
    }
}
