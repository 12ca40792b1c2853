/*
 * Converts sizes and single values between density-independent pixels and screen pixels, using the
 * display metrics of the context passed at construction.
 */
package com.zenrolio.foundation.android.advertising;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.zenrolio.foundation.layout.Size;

public class DensityConverter {
	
	/**
	 * Captured once, so later density changes are not seen by this instance.
	 */
	private final DisplayMetrics displayMetrics;
	
	public DensityConverter(Context context){
		displayMetrics = context.getResources().getDisplayMetrics();
	}

	public Size toPixels(Size size) {
        return new Size(dpToPixels(size.width), dpToPixels(size.height));
	}
	
	public Size toDp(Size size) {
		return new Size(pixelsToDp(size.width), pixelsToDp(size.height));
	}
	
	public float dpToPixels(float dp){
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
	}
	
	public float pixelsToDp(float px){
		// Inverse of dpToPixels: at density 2.0, 48 dp gives 96 px, and 96 px gives back 48 dp.
		return px / displayMetrics.density;
	}
	
}
