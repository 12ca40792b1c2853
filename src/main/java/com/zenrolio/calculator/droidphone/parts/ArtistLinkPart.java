/*
 * Shows the theme's artist-link image and opens the current theme's artist URL when a press lands
 * on a visible part of that image. render installs a touch listener that, on each touch-down,
 * tests a box around the finger against the pixels of the image bitmap and stores the result in
 * linkPressed. An action added to the view's overlay reads that flag, logs an analytics event,
 * opens the link and clears the flag. The touch listener and the overlay action share only
 * linkPressed.
 */
package com.zenrolio.calculator.droidphone.parts;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.zenrolio.calculator.themes.ArtThemeKeys;
import com.zenrolio.calculator.themes.ThemeCatalogException;
import com.zenrolio.calculator.providers.CurrentThemeProvider;
import com.zenrolio.calculator.themes2.Theme;
import com.zenrolio.calculator.ui.panels.ViewBase;
import com.zenrolio.foundation.binding.core.Handle;
import com.zenrolio.foundation.binding2.LayoutScheduler;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.layout.FitMode;
import com.zenrolio.foundation.layout.ContentLayout;
import com.zenrolio.foundation.layout.LayoutView;
import com.zenrolio.foundation.layout.LayoutElement;
import com.zenrolio.foundation.layout.Priority;
import com.zenrolio.foundation.util.logging.Logger;
import com.zenrolio.foundation.util.functions.Action;
import com.zenrolio.foundation.util.logging.LoggerFactory;
import com.zenrolio.foundation.platform.links.UrlLauncher;

import java.util.HashMap;
import java.util.Map;

public class ArtistLinkPart extends ViewBase {

	private static final Logger log = LoggerFactory.createLogger("ArtistLinkPart");

	private final com.zenrolio.foundation.logging.Logger analytics;
	private final UrlLauncher linkOpener;

	/**
	 * Touch box in fractions of the view's measured height, relative to the touch point: it
	 * reaches 0.35 above the finger, 0.1 below and 0.2 to each side. With a height of 200 px the
	 * box runs from -40 to 40 horizontally and from -70 to 20 vertically.
	 */
	private static final RectF touchBounds = new RectF(-0.2f, -0.35f, 0.2f, 0.1f);

	/**
	 * Set on each touch-down from the pixel hit test and reset by the overlay action after it
	 * handles the press.
	 */
	boolean linkPressed = false;

	public ArtistLinkPart(ElementFactory factory, com.zenrolio.foundation.logging.Logger analytics, UrlLauncher linkOpener) {
		super(createLinkView(factory));
		this.analytics = analytics;
		this.linkOpener = linkOpener;
	}

	private static LayoutElement createLinkView(ElementFactory factory) {
		LayoutView artistLinkView = factory.createPrioritizedImage(ArtThemeKeys.ARTIST_LINK, FitMode.FitEnd, Priority.Normal);

		ContentLayout artistLinkContent = new ContentLayout(artistLinkView, "ArtistLink");

		return artistLinkContent;
	}


	@Override
	public void render(LayoutScheduler scheduler, Handle handle) {
		// The handle must be a CurrentThemeProvider, or the cast throws.
		final CurrentThemeProvider themeProvider = (CurrentThemeProvider) handle;

		// Get visual elements.
		final ImageView image = (ImageView) getView2().getView().getTag();

		// The image loads after render, so its bitmap is read at touch time. The cast there needs a
		// BitmapDrawable. Returning false leaves the touch unconsumed.
		image.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// Inverting the image matrix maps view coordinates back into bitmap pixels, so
					// the hit test follows however FitEnd scaled and placed the image.
					Matrix inverse = new Matrix();
					image.getImageMatrix().invert(inverse);

					int s = image.getMeasuredHeight();
					float left = touchBounds.left * s;
					float right = touchBounds.right * s;
					float top = touchBounds.top * s;
					float bottom = touchBounds.bottom * s;
					Rect bounds = new Rect((int) left, (int) top, (int) right, (int) bottom);

					linkPressed = hitTestPixels(event, bounds, inverse, ((BitmapDrawable) image.getDrawable()).getBitmap());
				}
				return false;
			}
		});

		LayoutView logoImage = (LayoutView) getView2().getView();
		logoImage.getOverlay().add(new Action() {
			@Override
			public void invoke() {
				// The flag is cleared even when the theme lookup fails, so one recorded press is
				// acted on at most once.
				if (linkPressed) {
					try {
						openArtistLink(themeProvider.getCurrentTheme());
					} catch (ThemeCatalogException e) {
						log.error("Failed to get current theme", e);
					}
					linkPressed = false;
				}
			}
		});

	}

	/**
	 * Returns true when any pixel under the touch box has nonzero alpha. For a touch at (100, 300)
	 * with the 200 px box above, the view rect (60, 230, 140, 320) is mapped into bitmap space and
	 * clamped. All pixel values are then ORed together, and the alpha byte of the OR is nonzero
	 * exactly when some pixel's alpha is nonzero.
	 */
	private boolean hitTestPixels(MotionEvent event, Rect area, Matrix inverse, Bitmap bitmap) {

		float x = event.getX();
		float y = event.getY();

		RectF touch = new RectF(area.left + x, area.top + y, x + area.right, y + area.bottom);
		RectF viewport = new RectF();
		inverse.mapRect(viewport, touch);

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		// Clamping keeps the region inside the bitmap, so getPixels reads within its bounds.
		int left = this.clampToRange(viewport.left, 0, width - 1);
		int right = this.clampToRange(viewport.right, 0, width - 1);
		int top = this.clampToRange(viewport.top, 0, height - 1);
		int bottom = this.clampToRange(viewport.bottom, 0, height - 1);

		int bufferWidth = (right - left);
		int bufferHeight = (bottom - top);
		int bufferSize = (bufferWidth * bufferHeight);
		int[] pixels = new int[bufferSize];

		bitmap.getPixels(pixels, 0, bufferWidth, left, top, bufferWidth, bufferHeight);

		int opacity = 0;
		for (int i = 0; i < bufferSize; i++) {
			opacity = opacity | pixels[i];
		}

		return (Color.alpha(opacity) > 0);
	}

	/**
	 * Values inside the range are truncated toward zero, so 3.7 gives 3; -5 gives min, and 250
	 * with max 99 gives 99.
	 */
	private int clampToRange(float value, int min, int max) {
		return value < min ?  min :
			   value > max ? max :
			                 (int) value;
	}


	/**
	 * The analytics event is logged before the launch, so it is recorded even when launching
	 * fails.
	 */
	private void openArtistLink(Theme theme) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("theme", theme.getName());
		analytics.logEventWithParams("Open Artist Link", params);
		try {
			// The theme's artist link is opened. Launch failures are only logged.
			linkOpener.launch(theme.getArtistLinkUrl());
		} catch (Exception e) {
			log.error("Failed to open artist link for theme %s (%s).", theme.getName(), theme.getArtistLinkUrl());
		}
	}
}
