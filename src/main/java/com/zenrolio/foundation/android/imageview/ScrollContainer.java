/*
 * Control backed by a SnapScrollView with the horizontal fading edge and scroll bar turned off.
 * The first constructor builds that view from the overlap ratio and page listener. arrange and
 * addChildAt do nothing, so layout passes leave the scroll view's content as it is.
 */
package com.zenrolio.foundation.android.imageview;

import android.content.Context;

import com.zenrolio.foundation.layout.ArrangeStep;
import com.zenrolio.foundation.layout.LayoutNode;
import com.zenrolio.foundation.layout.Point2;
import com.zenrolio.foundation.layout.Size;
import com.zenrolio.foundation.binding.core.LifecycleEvents;

public class ScrollContainer extends ViewControl implements ArrangeStep {

    public ScrollContainer(Context context, float scrollOverlapRatio, LifecycleEvents pageScrollHandler) {
        this(new SnapScrollView(context, scrollOverlapRatio, pageScrollHandler));
    }

    public ScrollContainer(SnapScrollView view) {
        super(view);
        view.setHorizontalFadingEdgeEnabled(false);
        view.setHorizontalScrollBarEnabled(false);
    }

    @Override
    public void arrange(Size bounds, int generation) {
    }

    @Override
    public void addChildAt(LayoutNode child, Point2 edge, Size size) {
    }
}
