/*
 * Passes a resolved int to a ViewElement's setSpacing, which TextLabel applies as its text color.
 * The element is held by a weak reference, so values arriving after it is collected are dropped.
 */
package com.zenrolio.foundation.android.imageview;

import com.zenrolio.foundation.layout.ViewElement;

import java.lang.ref.WeakReference;

public class WeakIntCallback extends ResourceBinding {

    private final WeakReference listenerRef;

    public WeakIntCallback(ThemedViewFactory factory, ViewElement listener) {
        super(factory);
        listenerRef = new WeakReference(listener);
    }

    @Override
    protected void applyValue(int color) {
        ViewElement listener = (ViewElement) listenerRef.get();
        if (listener != null) {
            listener.setSpacing(color);
        }
    }
}
