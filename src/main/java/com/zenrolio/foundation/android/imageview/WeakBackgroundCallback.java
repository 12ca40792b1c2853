/*
 * Applies a resolved color as the background of a layout node's Android view, read from the node's
 * tag, which must be a View. The node is held by a weak reference so this binding does not keep it
 * alive. Once the node is collected, colors are ignored.
 */
package com.zenrolio.foundation.android.imageview;

import android.view.View;

import com.zenrolio.foundation.layout.LayoutNode;

import java.lang.ref.WeakReference;

public class WeakBackgroundCallback extends ResourceBinding {

    private final WeakReference viewRef;

    public WeakBackgroundCallback(ThemedViewFactory factory, LayoutNode view) {
        super(factory);
        viewRef = new WeakReference(view);
    }

    @Override
    protected void applyValue(int color) {
        LayoutNode view = (LayoutNode) viewRef.get();
        if (view != null) {
            ((View) view.getTag()).setBackgroundColor(color);
        }
    }
}
