package com.amazon.device.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for the Amazon Mobile Ads banner view (no registry serves that SDK). A plain view that
 * contacts no network: each loadAd is answered on the main thread through the AdListener, with a
 * loaded ad, or with a failure while failRequests is set (only tests set it).
 */
public class AdLayout extends View implements Ad {
    public static boolean failRequests = false;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;

    public AdLayout(Activity activity, AdSize adSize) {
        super(activity);
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdTargetingOptions options) {
        final boolean fail = failRequests;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (fail) {
                    listener.onAdFailedToLoad(AdLayout.this, new AdError(AdError.ErrorCode.NO_FILL, "No ad to show."));
                } else {
                    listener.onAdLoaded(AdLayout.this, new AdProperties());
                }
            }
        });
    }
}
