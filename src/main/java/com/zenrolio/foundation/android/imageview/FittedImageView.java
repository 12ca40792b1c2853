/*
 * Builds a FitImageView with the given horizontal fit mode and wraps it in an ImageContainer, so
 * it gets the same touch and click commands as other image containers. The private constructor
 * forces callers to use create.
 */
package com.zenrolio.foundation.android.imageview;

import android.content.Context;

import com.zenrolio.foundation.binding.core.LifecycleEvents;
import com.zenrolio.foundation.layout.FitMode;

public class FittedImageView extends ImageContainer {

	private final FitImageView fitImageView;

	public static FittedImageView create(Context context, LifecycleEvents lifecycleEvents,
			FitMode.HorizontalFitMode horizontalFitMode) {
		final FitImageView imageView = new FitImageView(context, horizontalFitMode);
		return new FittedImageView(imageView, lifecycleEvents);
	}

	private FittedImageView(FitImageView view, LifecycleEvents lifecycleEvents) {
		super(view, lifecycleEvents);
		fitImageView = view;
	}
}
