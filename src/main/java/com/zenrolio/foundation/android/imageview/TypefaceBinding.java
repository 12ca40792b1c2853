/*
 * Holds a NamedResource and, on each refresh, resolves it through the inherited resolveTypeface
 * and passes the Typeface to the subclass's applyTypeface.
 */
package com.zenrolio.foundation.android.imageview;

import android.graphics.Typeface;

import com.zenrolio.foundation.layout.NamedResource;

public abstract class TypefaceBinding extends ThemedComponent {

	public TypefaceBinding(ThemedViewFactory framework) {
		super(framework);
	}

	private NamedResource binding;

	@Override
	public void refresh() {
		applyTypeface(resolveTypeface(binding));
	}

	public void setBinding(NamedResource binding) {
		this.binding = binding;
	}

	protected abstract void applyTypeface(Typeface typeface);
}
