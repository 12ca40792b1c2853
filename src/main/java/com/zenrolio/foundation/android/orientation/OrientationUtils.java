/*
 * Static orientation helpers: the first reads the current activity's configuration, and the second
 * compares a size's width against its height.
 */
package com.zenrolio.foundation.android.orientation;

import android.content.res.Configuration;

import com.zenrolio.foundation.android.FoundationApplication;
import com.zenrolio.foundation.layout.Size;

public class OrientationUtils {
	public static boolean isLandscape() {
		return FoundationApplication.getInstance().getCurrentActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	public static boolean isWideAspect(Size size) {
		float aspect = size.width / size.height;
		return Math.abs(aspect) > 1.0f;
	}
}
