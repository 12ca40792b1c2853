/*
 * Wraps one themed background image, stretched with FitXy at normal priority, in a named content
 * layout that the delegating handler base forwards to.
 */
package com.zenrolio.calculator.ui.panels;

import com.zenrolio.calculator.themes.ArtThemeKeys;
import com.zenrolio.foundation.layout.ContentLayout;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.layout.FitMode;
import com.zenrolio.foundation.layout.LayoutElement;
import com.zenrolio.foundation.layout.LayoutView;
import com.zenrolio.foundation.layout.Priority;
import com.zenrolio.foundation.transport.handler.wrappers.DelegatingHandler;

public class AppBackgroundView extends DelegatingHandler implements CalculatorKeyView {

	public AppBackgroundView(ElementFactory factory) {
		super(createBackground(factory));
	}

	/**
	 * Static because the element must exist before the super constructor call, which has to come
	 * first in the constructor.
	 */
	private static LayoutElement createBackground(ElementFactory factory) {
		LayoutView backgroundImage = factory.createPrioritizedImage(ArtThemeKeys.APP_BARE_BACKGROUND, FitMode.FitXy, Priority.Normal);
		return new ContentLayout(backgroundImage, "app background");
	}
}
