/*
 * An InteractiveView over a focusable ImageView with no padding and a transparent background. As a
 * LayoutScreen it takes part in layout passes by scheduling itself.
 */
package com.zenrolio.foundation.android.imageview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.zenrolio.foundation.binding.core.LifecycleEvents;
import com.zenrolio.foundation.layout.LayoutScreen;
import com.zenrolio.foundation.binding2.LayoutScheduler;
import com.zenrolio.foundation.util.common.Sink;

public class ImageContainerView extends InteractiveView implements LayoutScreen {

	private final ImageView imageView;

	public ImageContainerView(Context context, LifecycleEvents lifecycleEvents) {
		super(new ImageView(context), lifecycleEvents);
		imageView = (ImageView) getViewInstance();
		imageView.setFocusable(true);
		imageView.setPadding(0, 0, 0, 0);
		imageView.setBackgroundColor(Color.TRANSPARENT);
	}

	public ImageContainerView(Context context, LifecycleEvents lifecycleEvents, ImageView.ScaleType scale) {
		this(context, lifecycleEvents);
		imageView.setScaleType(scale);
	}

	public void visit(LayoutScheduler visitor, Sink pass) {
		visitor.schedule(this, pass);
	}

	@Override
	public void onLayout(LayoutScheduler scheduler, Object pass) {
		// The pass must be a Sink, or this cast throws ClassCastException.
		visit(scheduler, (Sink) pass);
	}

	public void setImage(Drawable drawable) {
		// Clearing first makes ImageView re-apply the drawable even when the same instance is
		// passed again.
		imageView.setImageDrawable(null);
		imageView.setImageDrawable(drawable);
	}

	@SuppressWarnings("deprecation")
	public void setBackgroundImage(Drawable drawable) {
		imageView.setBackgroundDrawable(null);
		imageView.setBackgroundDrawable(drawable);
		// Setting a background can apply the drawable's own padding, so the padding is reset to
		// zero afterwards.
		imageView.setPadding(0, 0, 0, 0);
	}
}
