package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for the AdMob SDK's banner view (no registry serves that SDK). A plain view that
 * contacts no network: each loadAd is answered on the main thread through the AdListener, with a
 * received ad, or with a failure while failRequests is set (only tests set it).
 */
public class AdView extends View implements Ad {
    public static boolean failRequests = false;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener adListener;
    private Runnable pendingAnswer;

    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        stopLoading();
        final boolean fail = failRequests;
        pendingAnswer = new Runnable() {
            @Override
            public void run() {
                pendingAnswer = null;
                if (adListener == null) {
                    return;
                }
                if (fail) {
                    adListener.onFailedToReceiveAd(AdView.this, AdRequest.ErrorCode.NO_FILL);
                } else {
                    adListener.onReceiveAd(AdView.this);
                }
            }
        };
        handler.post(pendingAnswer);
    }

    public void stopLoading() {
        if (pendingAnswer != null) {
            handler.removeCallbacks(pendingAnswer);
            pendingAnswer = null;
        }
    }
}
