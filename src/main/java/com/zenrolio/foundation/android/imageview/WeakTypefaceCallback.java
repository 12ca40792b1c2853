/*
 * Applies a resolved Typeface to a ViewElement through setBehavior, wrapping it in a TypefaceFont.
 * TextLabel reads the Typeface back and sets it on its label. The element is held by a weak
 * reference so this binding does not keep it alive, and typefaces arriving after it is collected
 * are dropped.
 */
package com.zenrolio.foundation.android.imageview;

import android.graphics.Typeface;

import com.zenrolio.foundation.android.resources.TypefaceFont;
import com.zenrolio.foundation.layout.ViewElement;

import java.lang.ref.WeakReference;

public class WeakTypefaceCallback extends TypefaceBinding {

    private final WeakReference listenerRef;

    public WeakTypefaceCallback(ThemedViewFactory factory, ViewElement listener) {
        super(factory);
        listenerRef = new WeakReference(listener);
    }

    @Override
    protected void applyTypeface(Typeface typeface) {
        ViewElement listener = (ViewElement) listenerRef.get();
        if (listener != null) {
            // Wrapped because setBehavior takes a value supplier rather than a Typeface.
            listener.setBehavior(new TypefaceFont(typeface));
        }
    }
}
