package com.zenrolio.calculator.droidphone.font;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

/**
 * Class supports caching of typefaces loaded from assets.
 */
public class TypefaceCache {

    /**
     * Shared by all callers and keyed by asset path. Failed loads are never stored, so each later
     * call for that path tries the load again.
     */
    private static final Hashtable cache = new Hashtable();

    /**
     * Returns the cached typeface for the given asset path, loading it on first use.
     * Returns null if the typeface cannot be loaded.
     */
    public static Typeface loadTypeface(Context context, String fontUri) {
        synchronized (cache) {
            Typeface typeface = (Typeface) cache.get(fontUri);
            if (typeface == null) {
                try {
                    typeface = Typeface.createFromAsset(context.getAssets(), fontUri);
                    cache.put(fontUri, typeface);
                } catch (Exception e) {
                    typeface = null;
                }
            }
            return typeface;
        }
    }
}
