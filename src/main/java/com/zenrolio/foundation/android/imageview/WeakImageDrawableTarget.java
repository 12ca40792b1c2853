/*
 * A DrawableBinding that applies drawables to an ImageView held only through a WeakReference, so
 * the binding does not keep the view alive. Once the view is collected, applyDrawable does
 * nothing.
 */
package com.zenrolio.foundation.android.imageview;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class WeakImageDrawableTarget extends DrawableBinding {

	private final WeakReference viewRef;

	public WeakImageDrawableTarget(ThemedViewFactory resources, ImageView imageView) {
		super(resources);
		viewRef = new WeakReference(imageView);
	}

	@Override
	public void applyDrawable(Drawable drawable) {
		final ImageView view = (ImageView) viewRef.get();
		if (view != null) {
			view.setImageDrawable(drawable);
		}
	}
}
