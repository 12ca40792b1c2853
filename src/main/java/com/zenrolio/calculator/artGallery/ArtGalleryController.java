/*
 * Shows an art-gallery screen inside an ad layout node and tears it down when it closes. show()
 * checks the host state and captures the current theme. It then starts a timed analytics event,
 * creates the screen and the ad node, and hands both to the host with a resize action and an
 * unload action. The unload action ends the timed event, flushes the renderer if the theme name
 * changed meanwhile, dismisses the presenter, and shuts down the loader that show() started. Last,
 * it notifies the GalleryListener resolved from the container.
 */
package com.zenrolio.calculator.artGallery;

import com.zenrolio.calculator.themes.ThemeCatalogException;
import com.zenrolio.calculator.ratePrompt.ArtGalleryScreen;
import com.zenrolio.calculator.themes2.Theme;
import com.zenrolio.calculator.themes2.ThemeSelector;
import com.zenrolio.foundation.advertising.AdPresenter;
import com.zenrolio.foundation.binding.core.AdController;
import com.zenrolio.foundation.binding.core.AdHost;
import com.zenrolio.foundation.binding.core.Binder;
import com.zenrolio.foundation.cache.CacheProvider;
import com.zenrolio.foundation.container.resolver.ContainerResolver;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.layout.LayoutNode;
import com.zenrolio.foundation.layout.Point2;
import com.zenrolio.foundation.layout.Size;
import com.zenrolio.foundation.logging.Logger;
import com.zenrolio.foundation.binding2.LayoutScheduler;
import com.zenrolio.foundation.util.functions.Action;

import java.util.HashMap;
import java.util.Map;

public class ArtGalleryController implements Binder {

	private final AdController host;
	private final Logger analytics;
	private final AdPresenter screen;
	private final ContainerResolver services;
	private final ThemeSelector themeProvider;
	private final ElementFactory renderer;
	private final CacheProvider loader;

	public ArtGalleryController(AdController host, Logger analytics, AdPresenter screen, ContainerResolver services, ThemeSelector themeProvider, ElementFactory galleryLayout, CacheProvider galleryLoader) {
		this.host = host;
		this.analytics = analytics;
		this.screen = screen;
		this.services = services;
		this.themeProvider = themeProvider;
		this.renderer = galleryLayout;
		this.loader = galleryLoader;
	}

	public void show() {
		// Proceeds only when host.isLoaded() is true and host.canBind(ArtGalleryScreen) is false;
		// in any other case it returns before touching analytics, the loader or the screen.
		if (!(host.isLoaded() && !hasArtGalleryModule()))
			return;

		// Captured before the gallery opens so the unload action can compare it with the theme
		// current at close time.
		final Theme theme;
		try {
			theme = themeProvider.getTheme();
		} catch (ThemeCatalogException e) {
			throw new RuntimeException("Failed to get current theme.", e);
		}

		analytics.startTimedEvent("Show Art Gallery");

		final ArtGalleryScreen galleryScreen =
			(ArtGalleryScreen)services.instantiate(ArtGalleryScreen.class);

		// The same ad node is given to the screen, used by the resize action, passed to
		// screen.onEvent and bound to the host.
		final LayoutNode ad = host.createAd(false);
		galleryScreen.setAd(ad);

		final Action resizeAction = new Action() {
			@Override
			public void invoke() {
				Size view = ad.getSize4();
				ad.setBounds(Point2.ZERO, view);
				galleryScreen.setSize(view);
				galleryScreen.setPosition(Point2.ZERO);
				galleryScreen.updatePosition(Point2.ZERO);
			}
		};
		// Run once right away so the ad bounds and the screen size and position are set before
		// binding; the host also receives this action through bind.
		resizeAction.invoke();

		final Action unloadTask = new Action() {
			@Override
			public void invoke() {
				Map<String, String> params = new HashMap<String, String>();
				// The two counts are read from the screen when it closes, not when it opens.
				params.put("thumbnails loaded", Integer.toString(galleryScreen.getColumnCount()));
				params.put("thumbnails available", Integer.toString(galleryScreen.getRowCount()));
				analytics.endTimedEventWithParams("Show Art Gallery", params);
				Theme actualTheme;
				try {
					actualTheme = themeProvider.getTheme();
				} catch (ThemeCatalogException e) {
					throw new RuntimeException("Failed to get current theme.", e);
				}
				// Themes are compared by name only, so two theme objects with equal names count as
				// unchanged and skip the flush.
				if (!actualTheme.getName().equals(theme.getName())) {
					renderer.flush();
				}
				screen.dismiss();
				// Pairs with loader.initialize() in show().
				loader.shutdown();
				// Resolved at close time, not in the constructor, so whatever the container holds
				// when the gallery closes is notified.
				GalleryListener listener = (GalleryListener) services.resolve(GalleryListener.class);
				listener.onGalleryClosed();
			}
		};

		screen.onEvent(ad);
		loader.initialize();
		host.bind(ad, galleryScreen, unloadTask, resizeAction);
	}

	public boolean hasArtGalleryModule() {
		return host.canBind(ArtGalleryScreen.class);
	}

	@Override
	public void attach(LayoutScheduler scheduler, AdHost adHost) {
	}
}
