/*
 * When executed, asks the theme catalog command to run and then notify the catalog settings, but
 * only in landscape, and then plays an intro pulse on the gallery logo and title. The pulse scales
 * both images between 1 and 1.3 while tinting the logo with a brightening lighting filter. A final
 * action restores scale 1 and clears the filter.
 */
package com.zenrolio.calculator.droidphone.parts;

import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.widget.ImageView;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.zenrolio.foundation.util.functions.Action;
import com.zenrolio.calculator.artGallery.GalleryAction;
import com.zenrolio.calculator.themes.ThemeCallback;
import com.zenrolio.calculator.themes.ThemeCommand;
import com.zenrolio.calculator.themes.ScreenFormatSelector;
import com.zenrolio.calculator.ui.panels.GalleryLogoPanel;
import com.zenrolio.foundation.binding.core.AdHost;
import com.zenrolio.foundation.binding.core.BindingResolver;
import com.zenrolio.foundation.binding2.LayoutScheduler;
import com.zenrolio.foundation.util.logging.Logger;
import com.zenrolio.foundation.util.logging.LoggerFactory;
import com.zenrolio.foundation.android.orientation.OrientationUtils;

public class IntroBehavior implements GalleryAction {

	private static final Logger log = LoggerFactory.createLogger("AndroidArtIntroBehavior");

	private final BindingResolver viewRegistry;
	private final ThemeCommand catalog;
	private final ThemeCallback catalogSettings;
	private final ScreenFormatSelector scheduler;

	public IntroBehavior(BindingResolver viewRegistry, ThemeCommand catalog, ThemeCallback catalogSettings, ScreenFormatSelector scheduler) {
		this.viewRegistry = viewRegistry;
		this.catalog = catalog;
		this.catalogSettings = catalogSettings;
		this.scheduler = scheduler;
	}

	@Override
	public void attach(LayoutScheduler scheduler, AdHost host) {
	}

	@Override
	public void execute() {
		// Theme catalog settings/thumbnails are only updated in landscape orientation.
		if (OrientationUtils.isLandscape()) {
			// catalogSettings.notifyChanged runs only when perform invokes this action; the screen
			// format selector is passed along with it.
			catalog.perform(new Action() {
				@Override
				public void invoke() {
					catalogSettings.notifyChanged();
				}
			}, scheduler);
		} else {
			log.warn("Not updating theme catalog settings/thumbnails because screen is not in landscape orientation.");
		}

		// Assumes a GalleryLogoPanel binding is registered; the tags of its logo and title
		// elements hold the ImageViews.
		GalleryLogoPanel textLayout = (GalleryLogoPanel) viewRegistry.findBinding(GalleryLogoPanel.class);

		final ImageView logoImage = (ImageView) textLayout.getLogo().getTag();
		final ImageView titleImage = (ImageView) textLayout.getTitle().getTag();

		// Repeat count 3 with REVERSE gives four 450 ms passes (up, down, up, down) after a 500 ms
		// delay, about 2.3 s in all, ending back at scale 1.
		ValueAnimator animator = ValueAnimator.ofFloat(1, 1.3f);
		final ColorInterpolator colors = new ColorInterpolator();
		animator.setStartDelay(500);
		animator.setDuration(450);
		animator.setInterpolator(AnimationUtils.getInterpolator());
		animator.setRepeatCount(3);
		animator.setRepeatMode(ValueAnimator.REVERSE);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animator) {
				// Set scale factor.
				float factor = (Float) animator.getAnimatedValue();
				ViewHelper.setScaleX(titleImage, factor);
				ViewHelper.setScaleY(titleImage, factor);
				// The pivot sits at one fifth of the width and height, using integer division. A
				// 300 px wide image pivots at x 60, so it grows mostly right and down.
				ViewHelper.setPivotX(titleImage, titleImage.getWidth() / 5);
				ViewHelper.setPivotY(titleImage, titleImage.getHeight() / 5);

				ViewHelper.setScaleX(logoImage, factor);
				ViewHelper.setScaleY(logoImage, factor);
				ViewHelper.setPivotX(logoImage, logoImage.getWidth() / 5);
				ViewHelper.setPivotY(logoImage, logoImage.getHeight() / 5);

				// Set bitmap color filter.
				float strength = ((factor - 1) / (1.3f - 1)) * 0.5f;
				// The strength computed above maps scale 1 to 1.3 onto 0 to 0.5. At scale 1.15 the
				// strength is 0.25, which adds 50 to each channel; at the peak of 1.3 it adds 100.
				int color = colors.argbFor(strength);
				LightingColorFilter filter = new LightingColorFilter(0xFFFFFFFF, color);
				logoImage.setColorFilter(filter);
			}
		});

		// After the last repeat, both images go back to scale 1 and the logo's tint is removed;
		// the pivots stay as they were set.
		AnimationUtils.playThen(animator, new Action() {
			@Override
			public void invoke() {
				// Restore initial (image) states.
				ViewHelper.setScaleX(titleImage, 1);
				ViewHelper.setScaleY(titleImage, 1);

				ViewHelper.setScaleX(logoImage, 1);
				ViewHelper.setScaleY(logoImage, 1);

				// Clear the color filter.
				logoImage.clearColorFilter();
			}
		});

		animator.start();
	}

	private static class ColorInterpolator {

		/**
		 * Strength is clamped to 0 to 1. Alpha then falls from 255 to 0, and each RGB channel
		 * rises from 0 to 200.
		 */
		public int argbFor(float strength) {
			// Clamp value between 0 and 1.
			if (strength < 0)
				strength = 0;
			if (strength > 1)
				strength = 1;

			int a = lerp(0xFF, 0x00, strength);

			// Map strength to darkish color.
			int r = lerp(0x00, 0xC8, strength);
			int g = lerp(0x00, 0xC8, strength);
			int b = lerp(0x00, 0xC8, strength);
			return Color.argb(a, r, g, b);
		}

		public int lerp(int a, int b, float t) {
			// The result is truncated toward zero, so lerp(0, 200, 0.25) gives 50.
			return (int) ((float) a + (((float) b - (float) a) * t));
		}
	}
}
