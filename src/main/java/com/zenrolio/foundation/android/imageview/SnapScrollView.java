/*
 * Horizontal scroll view that snaps to whole pages 0 to 3 and wraps around at both ends. Page n
 * sits at n times width times (1 + overlapRatio), and each layout change jumps to page 1. Touch
 * moves are recorded and pause the listener. On release, the first and last points choose the
 * page, and the listener gets onStop then onResume. Scrolling to offset 0 or the maximum posts a
 * jump to the page 2 or page 1 offset, so the ends act as copies of those pages.
 */
package com.zenrolio.foundation.android.imageview;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.zenrolio.foundation.binding.core.LifecycleEvents;

import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

public class SnapScrollView extends HorizontalScrollView {

    /**
     * Gap added per page as a fraction of width. For example, width 1000 and ratio 0.1 give a page
     * stride of 1100.
     */
    private final float overlapRatio;
    private int startScroll;
    private int endScroll;
    private int lastMeasuredWidth;
    /**
     * Page index from 0 to 3, kept in step by onLayout, onScrollChanged and the posted scroll in
     * scrollToPage.
     */
    private int currentPage = 1;
    private LifecycleEvents pageListener;

    /**
     * Raw screen coordinates of the current gesture, used only for the first and last points.
     */
    public static class TouchHistory {
        public LinkedList points = new LinkedList();

        public final void addPoint(MotionEvent event) {
            points.add(new PointF(event.getRawX(), event.getRawY()));
        }

        public final void clearPoints() {
            points.clear();
        }

        public final PointF firstPoint() {
            return (PointF) points.getFirst();
        }

        public final PointF lastPoint() {
            return (PointF) points.getLast();
        }
    }

    private TouchHistory history;

    public SnapScrollView(Context context, float overlap, LifecycleEvents listener) {
        super(context);
        overlapRatio = overlap;
        pageListener = listener;
        createHistory();
    }

    public SnapScrollView(Context context, LifecycleEvents listener) {
        this(context, 0f, listener);
    }

    private void createHistory() {
        history = new TouchHistory();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (lastMeasuredWidth != getMeasuredWidth()) {
            // Recomputed only when the measured width changes. Width 1000 and ratio 0.1 give
            // startScroll 2200 (page 2) and endScroll 1100 (page 1).
            startScroll = pageScrollOffset(2);
            endScroll = pageScrollOffset(1);
            lastMeasuredWidth = getMeasuredWidth();
        }
    }

    private int pageScrollOffset(int pages) {
        return (int) (getMeasuredWidth() * pages + getMeasuredWidth() * overlapRatio * pages);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            // Same offset as page 1, matching the currentPage reset below.
            scrollTo((int) (getMeasuredWidth() + getMeasuredWidth() * overlapRatio), 0);
            currentPage = 1;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                history.addPoint(event);
                // Every ACTION_DOWN or other action clears the history. The gesture is therefore
                // measured from its first move point, and a tap with no move leaves one point, so
                // from equals to.
                pageListener.onPause();
                break;

            case MotionEvent.ACTION_UP:
                history.addPoint(event);
                // Snaps before the superclass handles the release.
                snapToNearestPage(history);
                history.clearPoints();
                pageListener.onStop();
                pageListener.onResume();
                break;

            default:
                history.clearPoints();
        }
        return super.onTouchEvent(event);
    }

    private void snapToNearestPage(TouchHistory touches) {
        // Positions as fractions of the width. Width 1000 with a drag from x=800 to x=300 gives
        // 0.8 to 0.3, a leftward swipe that moves to the next page.
        double from = touches.firstPoint().x / getWidth();
        double to = touches.lastPoint().x / getWidth();

        // Under 0.05 of the width, 50 px at width 1000, the view settles back on the current page.
        // Past the first or last page no scroll is posted.
        if (Math.abs(from - to) < 0.05) {
            scrollToPage(currentPage);
        } else if (from > to && currentPage < 3) {
            scrollToPage(currentPage + 1);
        } else if (from < to && currentPage > 0) {
            scrollToPage(currentPage - 1);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Wrap around to the equivalent page when either edge is reached
        int maxScroll = this.getChildAt(0).getMeasuredWidth() - getMeasuredWidth();
        final int offset;
        if (this.getScrollX() == 0) {
            offset = startScroll;
            currentPage = 2;
        } else if (this.getScrollX() == maxScroll) {
            offset = endScroll;
            currentPage = 1;
        } else {
            return;
        }
        // The jump runs in a posted Runnable after this callback returns, not inside it.
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(offset, 0);
                postInvalidateDelayed(200);
            }
        });
    }

    private void scrollToPage(final int page) {
        if (page < 0 || page > 3) {
            return;
        }
        final int offset;
        if (page > 0) {
            // Same formula as pageScrollOffset but using getWidth. Width 1000, ratio 0.1 and page
            // 2 give 2200, which equals startScroll.
            offset = (int) (getWidth() * page * (1f + overlapRatio));
        } else {
            offset = 0;
        }
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(offset, 0);
                postInvalidateDelayed(200);
                currentPage = page;
                // A one-shot Timer calls onStop 150 ms later on the timer's own thread, not the UI
                // thread, then cancels itself.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        pageListener.onStop();
                        timer.cancel();
                    }
                }, 150);
            }
        });
    }
}
