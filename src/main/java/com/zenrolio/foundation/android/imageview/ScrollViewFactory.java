/*
 * Builds containers for the layout system. The name-only overloads give a horizontal layout and
 * the alignment overload gives a vertical one. Each is backed by a new ViewControl only when
 * hasView is true, otherwise by null. wrap right-aligns an element's parent and puts it in a
 * proportional layout around a horizontal scroll container. That container gets a global-layout
 * listener that scrolls it to the end.
 */
package com.zenrolio.foundation.android.imageview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import com.zenrolio.foundation.layout.Alignment;
import com.zenrolio.foundation.layout.ContainerLayout;
import com.zenrolio.foundation.layout.HorizontalLayout;
import com.zenrolio.foundation.layout.LayoutElement;
import com.zenrolio.foundation.layout.LayoutFactory;
import com.zenrolio.foundation.layout.LayoutNode;
import com.zenrolio.foundation.layout.ProportionalLayout;
import com.zenrolio.foundation.layout.VerticalLayout;

public class ScrollViewFactory implements LayoutFactory {

    private final Context context;

    public ScrollViewFactory(Context context) {
        this.context = context;
    }

    @Override
    public ContainerLayout create(String name) {
        return create(name, false);
    }

    @Override
    public ContainerLayout create(String name, boolean hasView) {
        return new HorizontalLayout(createView(hasView), name);
    }

    @Override
    public ContainerLayout create(String name, boolean hasView, Alignment alignment) {
        return new VerticalLayout(createView(hasView), name, alignment);
    }

    @Override
    public LayoutElement wrap(LayoutElement element) {
        // The element's view tag must be a RelativeLayout; any other type makes this cast throw
        // ClassCastException.
        RelativeLayout parent = (RelativeLayout) element.getView().getTag();
        parent.setHorizontalGravity(Gravity.RIGHT);
        HorizontalScrollContainer container = new HorizontalScrollContainer(context);
        // Adding a listener to a dead ViewTreeObserver throws IllegalStateException, so
        // registration is skipped in that case.
        if (container.getViewInstance().getViewTreeObserver().isAlive()) {
            container.getViewInstance().getViewTreeObserver().addOnGlobalLayoutListener(new ScrollToEndListener((View) element.getView().getTag(), (HorizontalScrollView) container.getViewInstance()));
        }
        ProportionalLayout layout = new ProportionalLayout(container, "CalculationScrollView");
        layout.addChild(element);
        return layout;
    }

    private LayoutNode createView(boolean hasView) {
        // With hasView false the layout gets a null view and has no backing Android view.
        return !hasView ? null : new ViewControl(context, false);
    }
}
