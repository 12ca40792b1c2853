/*
 * Builds a panel that layers a gallery logo image and a gallery title image over a blank element,
 * and on render makes the panel open the gallery. The two image views are created in buildLayout
 * and kept in fields, so getLogo and getTitle return them to other code. render adds an action to
 * the root view's overlay that calls the GalleryProvider's showGallery.
 */
package com.zenrolio.calculator.ui.panels;

import com.zenrolio.foundation.util.functions.Action;
import com.zenrolio.calculator.providers.GalleryProvider;
import com.zenrolio.calculator.themes.ArtThemeKeys;
import com.zenrolio.foundation.binding.core.AdHost;
import com.zenrolio.foundation.binding.core.Handle;
import com.zenrolio.foundation.binding2.LayoutScheduler;
import com.zenrolio.foundation.layout.ContainerLayout;
import com.zenrolio.foundation.layout.ContentLayout;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.layout.FitLayout;
import com.zenrolio.foundation.layout.FitMode;
import com.zenrolio.foundation.layout.LayoutElement;
import com.zenrolio.foundation.layout.LayoutUtils;
import com.zenrolio.foundation.layout.LayoutView;
import com.zenrolio.foundation.layout.Priority;

public class GalleryLogoPanel implements AdHost {

	/**
	 * Set once, by the constructor through buildLayout, which also fills logo and title.
	 */
	private LayoutElement view;
	private LayoutView logo;
	private LayoutView title;
	
	public GalleryLogoPanel(ElementFactory elementFactory) {
		view = buildLayout(elementFactory);
	}

	private LayoutElement buildLayout(ElementFactory elementFactory) {
		// Both images use FitStart and normal priority.
		logo = elementFactory.createPrioritizedImage(ArtThemeKeys.GALLERY_LOGO, FitMode.FitStart, Priority.Normal);
		title = elementFactory.createPrioritizedImage(ArtThemeKeys.GALLERY_TITLE, FitMode.FitStart, Priority.Normal);
		
		// The logo and then the title are added as children of one FitLayout over a blank element.
		ContainerLayout layout = new FitLayout(elementFactory.createBlank(true), "gallery logo and title");
		layout.addChild(LayoutUtils.wrapWithMargins(new ContentLayout(logo, "gallery logo image"), 100, 100, 0, 0, 100, 100));
		layout.addChild(LayoutUtils.wrapWithMargins(new ContentLayout(title, "gallery title image"), 100, 100, 0, 0, 100, 100));
		
		return layout;
	}

	@Override
	public LayoutElement getView2() {
		return view;
	}
	
	public LayoutView getLogo() {
		return logo;
	}

	public LayoutView getTitle() {
		return title;
	}

	@Override
	public void render(LayoutScheduler layoutScheduler, Handle handle) {
		final GalleryProvider galleryProvider = (GalleryProvider) handle;
		// The root view must be a LayoutView for the cast to succeed, and every render call adds
		// another overlay action.
		final LayoutView root = (LayoutView) getView2().getView();
		root.getOverlay().add(new Action() {
			@Override
			public void invoke() {
				galleryProvider.showGallery();
			}
		});
	}

}
