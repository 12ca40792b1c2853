/*
 * Factories that build a plain ImageView, optionally with a scale type and a starting visibility,
 * and wrap it in an InteractiveView so it gains press, release, cancel and click commands.
 */
package com.zenrolio.foundation.android.imageview;

import android.content.Context;
import android.widget.ImageView;

import com.zenrolio.foundation.binding.core.LifecycleEvents;
import com.zenrolio.foundation.layout.Visibility;

public class ImageContainer extends InteractiveView {

	private final ImageView imageView;

	@SuppressWarnings("deprecation")
	public static ImageContainer create(Context context, LifecycleEvents lifecycleEvents) {
		ImageView imageView = new ImageView(context);
		return new ImageContainer(imageView, lifecycleEvents);
	}

	@SuppressWarnings("deprecation")
	public static ImageContainer createWithVisibility(Context context, LifecycleEvents lifecycleEvents,
			ImageView.ScaleType scale, Visibility visibility) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(scale);
		// Maps the layout Visibility onto ImageView's constants; a value outside these three cases
		// leaves the view's default visibility.
		switch (visibility) {
		case VISIBLE:
			imageView.setVisibility(ImageView.VISIBLE);
			break;
		case INVISIBLE:
			imageView.setVisibility(ImageView.INVISIBLE);
			break;
		case GONE:
			imageView.setVisibility(ImageView.GONE);
			break;
		}
		return new ImageContainer(imageView, lifecycleEvents);
	}

	/**
	 * Protected so subclasses can pass their own ImageView subclass, as FittedImageView does.
	 */
	protected ImageContainer(ImageView view, LifecycleEvents lifecycleEvents) {
		super(view, lifecycleEvents);
		imageView = view;
	}
}
