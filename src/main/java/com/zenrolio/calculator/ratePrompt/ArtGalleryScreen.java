package com.zenrolio.calculator.ratePrompt;

import com.zenrolio.calculator.providers.ThemeRepository;
import com.zenrolio.calculator.ui.panels.ArtGalleryBackgroundView;
import com.zenrolio.calculator.ui.panels.ButtonMetrics;
import com.zenrolio.foundation.binding2.LayoutScheduler;
import com.zenrolio.foundation.layout.ContainerLayout;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.layout.FitLayout;
import com.zenrolio.foundation.layout.LayoutElement;
import com.zenrolio.foundation.layout.LayoutNode;
import com.zenrolio.foundation.layout.LayoutUtils;
import com.zenrolio.foundation.t.a.stack.BaseScreen;

/**
 * The art gallery: the gallery background and title with the strip of theme thumbnails across
 * the middle. It reports how many thumbnails were shown and how many themes there are.
 */
public class ArtGalleryScreen extends BaseScreen {

	private final ButtonMetrics gallery;

	public ArtGalleryScreen(ElementFactory factory, ButtonMetrics gallery, ThemeRepository themes) {
		super(factory, "ArtGallery");
		this.gallery = gallery;
		// The strip's view is built by getView2, which must run before render.
		LayoutElement strip = gallery.getView2();
		ContainerLayout layout = new FitLayout(factory.createBlank(true), "ArtGalleryLayout");
		layout.addChild(new ArtGalleryBackgroundView(factory).getView2().resize(100, 100));
		// On the 3840x2400 grid, below the 150-high title and centred in what remains.
		layout.addChild(LayoutUtils.wrapWithMargins(strip, 3840, 2400, 0, 600, 3840, 1200));
		setDelegate(layout);
		gallery.render(new LayoutScheduler(), themes);
	}

	public void setAd(LayoutNode ad) {
		setView(ad);
	}

	public int getColumnCount() {
		return gallery.getColumnCount();
	}

	public int getRowCount() {
		return gallery.getRowCount();
	}
}
