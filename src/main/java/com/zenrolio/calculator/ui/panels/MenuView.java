/*
 * Wraps the themed menu button image, centred and at high priority, in a content layout that the
 * delegating handler base forwards to.
 */
package com.zenrolio.calculator.ui.panels;

import com.zenrolio.calculator.themes.ThemeImages;
import com.zenrolio.foundation.layout.ContentLayout;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.layout.FitMode;
import com.zenrolio.foundation.layout.LayoutElement;
import com.zenrolio.foundation.layout.LayoutView;
import com.zenrolio.foundation.layout.Priority;
import com.zenrolio.foundation.transport.handler.wrappers.DelegatingHandler;

public class MenuView extends DelegatingHandler {

	public MenuView(ElementFactory factory) {
		super(createMenuView(factory));
	}

	/**
	 * Static so the view exists before the super constructor call, which must come first.
	 */
	private static LayoutElement createMenuView(ElementFactory factory) {
		LayoutView menu = factory.createPrioritizedImage(ThemeImages.menuButtonImage, FitMode.FitCenter, Priority.High);
		return new ContentLayout(menu, "Menu");
	}

}
