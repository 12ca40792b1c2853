package com.google.ads;

import android.webkit.WebView;

import java.util.HashMap;

/**
 * Stand-in for the AdMob SDK's handler of one message from an ad's web view (implemented by the
 * first-commit files aa and ab).
 */
public interface o {
    void a(com.google.ads.internal.d_2 clientWrapper, HashMap params, WebView target);
}
