/*
 * Builds the art gallery backdrop as a fit layout stacking two themed images, a full background
 * and a title logo, each boxed within the same reference area, and hands the result to the
 * delegating handler base.
 */
package com.zenrolio.calculator.ui.panels;

import com.zenrolio.calculator.themes.ArtThemeKeys;
import com.zenrolio.foundation.layout.ContainerLayout;
import com.zenrolio.foundation.layout.ContentLayout;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.layout.FitLayout;
import com.zenrolio.foundation.layout.FitMode;
import com.zenrolio.foundation.layout.LayoutElement;
import com.zenrolio.foundation.layout.LayoutUtils;
import com.zenrolio.foundation.layout.LayoutView;
import com.zenrolio.foundation.layout.Priority;
import com.zenrolio.foundation.transport.handler.wrappers.DelegatingHandler;

public class ArtGalleryBackgroundView extends DelegatingHandler {

	public ArtGalleryBackgroundView(ElementFactory factory) {
		super(createArtGalleryBackground(factory));
	}

	/**
	 * Static so the layout can be built before the super constructor call.
	 */
	private static LayoutElement createArtGalleryBackground(ElementFactory factory) {
		LayoutView backgroundImage = factory.createPrioritizedImage(ArtThemeKeys.ART_GALLERY_BACKGROUND, FitMode.FitXy, Priority.Normal);
		LayoutView titleImage = factory.createPrioritizedImage(ArtThemeKeys.ART_GALLERY_TITLE, FitMode.FitEnd, Priority.Normal);

		// Both images are placed within a 3840x2400 reference area
		ContainerLayout fitLayout = new FitLayout(null, "art gallery background");
		fitLayout.addChild(LayoutUtils.wrapWithMargins(new ContentLayout(backgroundImage, "background image"), 3840, 2400, 0, 0, 3840, 2400));
		// The logo box starts at 3240 and is 600 wide, so 3240 + 600 = 3840 ends it at the
		// reference width, 150 tall from the top, while the background box covers the whole
		// 3840x2400 area.
		fitLayout.addChild(LayoutUtils.wrapWithMargins(new ContentLayout(titleImage, "gallery logo"), 3840, 2400, 3240, 0, 600, 150));

		return fitLayout;
	}
}
