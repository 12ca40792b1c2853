/*
 * Base for components that look up colors, typefaces, choice sets and drawables through a shared
 * ThemedViewFactory. Subclasses reapply these values in refresh, which
 * ComponentRegistry.refreshAll calls on each registered component. Each resolve method forwards
 * one call to the factory, so any caching follows the factory's rules.
 */
package com.zenrolio.foundation.android.imageview;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.zenrolio.foundation.layout.ChoiceSet;
import com.zenrolio.foundation.layout.NamedChoice;
import com.zenrolio.foundation.layout.RateAction;
import com.zenrolio.foundation.layout.ThemeColor;
import com.zenrolio.foundation.layout.NamedResource;
import com.zenrolio.foundation.layout.ResourceKey;

public abstract class ThemedComponent {
	
	private final ThemedViewFactory factory;
	
	protected ThemedComponent(ThemedViewFactory factory) {
		this.factory = factory;
	}
	
	protected int resolveColor(ThemeColor name) {
		return factory.resolveColorFor(name);
	}
	
	protected Typeface resolveTypeface(NamedResource name) {
		return factory.resolveTypefaceFor(name);
	}
	
	protected ChoiceSet resolveShape(RateAction action) {
		return factory.resolveChoice(action);
	}
	
	protected Drawable resolveDrawable(ResourceKey resource) {
		return factory.resolveDrawable(resource);
	}

	protected Drawable resolveImage(NamedChoice image) {
		return factory.loadDrawable(image);
	}

	public abstract void refresh();
}
