package com.millennialmedia.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

/**
 * Stand-in for the Millennial Media banner view (no registry serves that SDK). A plain view that
 * contacts no network: each getAd is answered on the main thread through the RequestListener, with
 * requestCompleted, or with requestFailed while failRequests is set (only tests set it).
 */
public class MMAdView extends RelativeLayout implements MMAd {
    public static boolean failRequests = false;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RequestListener listener;
    private String apid;
    private int adWidth;
    private int adHeight;
    private MMRequest request;
    private int transitionType;

    public MMAdView(Activity activity) {
        super(activity);
    }

    public void setApid(String apid) {
        this.apid = apid;
    }

    public void setWidth(int width) {
        this.adWidth = width;
    }

    public void setHeight(int height) {
        this.adHeight = height;
    }

    public void setListener(RequestListener listener) {
        this.listener = listener;
    }

    public void setMMRequest(MMRequest request) {
        this.request = request;
    }

    public void setTransitionType(int transitionType) {
        this.transitionType = transitionType;
    }

    public void getAd() {
        final boolean fail = failRequests;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (fail) {
                    listener.requestFailed(MMAdView.this, new MMException("No ad to show."));
                } else {
                    listener.requestCompleted(MMAdView.this);
                }
            }
        });
    }
}
