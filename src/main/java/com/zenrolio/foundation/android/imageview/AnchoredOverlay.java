/*
 * Shows a non-focusable application window placed and sized over an anchor view, and keeps it
 * there as the anchor is laid out again. show builds the window params from the anchor root
 * window's flags. positionParams copies the anchor's window location and size into those params,
 * then show adds the window. On API 11 and above, show also registers a LayoutSync that repeats
 * the positioning on every anchor layout change. detach removes the window through the superclass
 * and unregisters that listener.
 */
package com.zenrolio.foundation.android.imageview;

import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;

public class AnchoredOverlay extends WindowViewControl
{
    private final View anchor;
    /**
     * Null until show runs on API 11 or above, and set back to null by detach, so detach before
     * show only does the superclass work.
     */
    private LayoutSync layoutSync;

    // Keeps the overlay window aligned with the anchor view
    private class LayoutSync implements View.OnLayoutChangeListener
    {
        private LayoutSync()
        {
            // Registers on construction. Updates stop at detach, which the overlay's detach calls.
            anchor.addOnLayoutChangeListener(this);
        }

        public void detach()
        {
            anchor.removeOnLayoutChangeListener(this);
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
        {
            // Reuses the window's current params, recomputes position and size from the anchor,
            // and pushes them to the window manager. It then lays the view out from the origin at
            // the new width and height.
            View view = getViewInstance();
            LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
            positionParams(layoutParams);
            getWindowManager().updateViewLayout(view, layoutParams);
            view.layout(0, 0, layoutParams.width, layoutParams.height);
        }
    }

    public AnchoredOverlay(View anchor, boolean fullScreen)
    {
        super(anchor.getContext(), fullScreen);
        this.anchor = anchor;
    }

    @Override
    public void detach()
    {
        super.detach();

        if (layoutSync != null)
        {
            layoutSync.detach();
            layoutSync = null;
        }
    }

    public void show()
    {
        LayoutParams layoutParams = new LayoutParams();
        // Starts from the flags of the anchor's root window so the overlay inherits them.
        // FLAG_NOT_FOCUSABLE is added below so the overlay never takes key focus from that window.
        layoutParams.flags = ((LayoutParams) anchor.getRootView().getLayoutParams()).flags;
        layoutParams.type = LayoutParams.TYPE_APPLICATION;
        layoutParams.flags |= LayoutParams.FLAG_NOT_FOCUSABLE;
        // LEFT|TOP gravity makes x and y absolute offsets from the top-left corner, matching the
        // coordinates from getLocationInWindow.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

        positionParams(layoutParams);

        layoutParams.alpha = 1;

        addToWindow(layoutParams);

        if (isSyncSupported())
        {
            layoutSync = new LayoutSync();
        }
    }

    private static boolean isSyncSupported()
    {
        // View.OnLayoutChangeListener is only available from API 11, so older devices get a fixed
        // position from show alone.
        return 11 <= Build.VERSION.SDK_INT;
    }

    private void positionParams(LayoutParams layoutParams)
    {
        // Coordinates are relative to the anchor's window, not the screen, which suits an overlay
        // in the same window space.
        int[] location = new int[]{0, 0};
        anchor.getLocationInWindow(location);

        layoutParams.x = location[0];
        layoutParams.y = location[1];

        layoutParams.width = anchor.getWidth();
        layoutParams.height = anchor.getHeight();
    }
}
