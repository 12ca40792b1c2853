/*
 * Holds a ResourceKey and, on each refresh, resolves it through the inherited resolveDrawable and
 * hands the result to the subclass's applyDrawable. The key is null until setBinding is called.
 */
package com.zenrolio.foundation.android.imageview;

import android.graphics.drawable.Drawable;

import com.zenrolio.foundation.layout.ResourceKey;

public abstract class DrawableBinding extends ThemedComponent {

	public DrawableBinding(ThemedViewFactory resources) {
		super(resources);
	}

	private ResourceKey binding;

	public Drawable getDrawable() {
		Drawable d = resolveDrawable(binding);
		return d;
	}

	@Override
	public void refresh() {
		applyDrawable(getDrawable());
	}

	public void setBinding(ResourceKey binding) {
		this.binding = binding;
	}

	public abstract void applyDrawable(Drawable drawable);
}
