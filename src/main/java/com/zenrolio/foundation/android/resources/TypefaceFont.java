package com.zenrolio.foundation.android.resources;

import android.graphics.Typeface;

import com.zenrolio.foundation.layout.ValueSupplier;

/**
 * Hands a typeface to text views that take their font as a value supplier.
 */
public class TypefaceFont implements ValueSupplier {
    private final Typeface typeface;

    public TypefaceFont(Typeface typeface) {
        this.typeface = typeface;
    }

    @Override
    public Object get() {
        return typeface;
    }
}
