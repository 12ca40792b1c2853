package com.zenrolio.foundation.android.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * The window's root view with the calculator's content view inside it; screens stacked over the
 * calculator are added to the root. Both are RelativeLayouts, as the layout engine places its
 * views with RelativeLayout parameters.
 */
public class ViewHost {
    private final RelativeLayout rootView;
    private final RelativeLayout contentView;

    public ViewHost(Context context) {
        rootView = new RelativeLayout(context);
        contentView = new RelativeLayout(context);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        rootView.addView(contentView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public View getContentView() {
        return contentView;
    }

    public ViewGroup getRootView() {
        return rootView;
    }

    /**
     * Gives the content view a fixed width, centred in the root.
     */
    public void setWidth(float width) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
        params.width = (int) width;
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        contentView.setLayoutParams(params);
    }

    /**
     * Called once the first screen is ready: the content view takes the focus.
     */
    public void activate() {
        contentView.requestFocus();
    }

    /**
     * The host keeps no state across pauses.
     */
    public void onResume() {
    }

    public void onPause() {
    }
}
