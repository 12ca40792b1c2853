/*
 * When the gallery closes, fades the artist-link image in from transparent while a lighting filter
 * brightens it, then fades the brightening back out. The image comes from the ArtistLinkPart
 * registered in the binding resolver. Two animators are chained: the end of fadeIn starts fadeOut,
 * and the end of fadeOut clears the filter and resets alpha to 1.
 */
package com.zenrolio.calculator.droidphone.parts;

import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.widget.ImageView;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.zenrolio.foundation.util.functions.Action;
import com.zenrolio.calculator.artGallery.GalleryListener;
import com.zenrolio.calculator.themes2.ThemeSelector;
import com.zenrolio.foundation.binding.core.AdHost;
import com.zenrolio.foundation.binding.core.BindingResolver;
import com.zenrolio.foundation.binding2.LayoutScheduler;
import com.zenrolio.foundation.platform.links.UrlLauncher;
import com.zenrolio.foundation.advertising.AdPresenter;

public class ColorFadeBehavior implements GalleryListener {

	private AdPresenter settings;
	private UrlLauncher tracker;
	private final BindingResolver viewRegistry;
	private ThemeSelector themeSource;

	public ColorFadeBehavior(BindingResolver viewRegistry, ThemeSelector themeSource, UrlLauncher tracker, AdPresenter settings) {
		this.viewRegistry = viewRegistry;
		this.themeSource = themeSource;
		this.tracker = tracker;
		this.settings = settings;
	}

	@Override
	public void attach(LayoutScheduler scheduler, AdHost host) {
	}

	@Override
	public void onGalleryClosed() {
		runFadeAnimation();
	}

	private void runFadeAnimation() {

		// Assumes an ArtistLinkPart binding is registered; the tag of its view holds the
		// ImageView.
		ArtistLinkPart linkPart = (ArtistLinkPart) viewRegistry.findBinding(ArtistLinkPart.class);
		final ImageView image = (ImageView) linkPart.getView2().getView().getTag();

		// The image is hidden at once so it does not show at full opacity during the 250 ms start
		// delay.
		ViewHelper.setAlpha(image, 0.0f);

		// fadeIn waits 250 ms and then runs 750 ms, after which fadeOut runs 500 ms, about 1.5 s
		// in all.
		final long duration = 1250;

		ValueAnimator fadeIn = ValueAnimator.ofFloat(0.0f, 1.0f);
		fadeIn.setStartDelay(250);
		fadeIn.setDuration(duration - 500);
		fadeIn.setInterpolator(AnimationUtils.getInterpolator());
		final ColorInterpolator colors = new ColorInterpolator();
		fadeIn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animator) {
				Float alpha = (Float) animator.getAnimatedValue();
				ViewHelper.setAlpha(image, alpha);

				int color = colors.argbFor(alpha);
				// Multiplying by white keeps the image's colors, and the interpolated RGB is added
				// on top. At alpha 1 about 200 is added to each channel, which pushes the image
				// toward white.
				LightingColorFilter filter = new LightingColorFilter(0xFFFFFFFF, color);
				image.setColorFilter(filter);
			}
		});

		// then animate the color filter back out
		ValueAnimator fadeOut = ValueAnimator.ofFloat(1.0f, 0.0f);
		fadeOut.setDuration(500);
		fadeOut.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animator) {
				Float alpha = (Float) animator.getAnimatedValue();
				int color = colors.argbFor(alpha);
				LightingColorFilter filter = new LightingColorFilter(0xFFFFFFFF, color);
				image.setColorFilter(filter);
			}
		});

		// Only fadeIn is started below; fadeOut is started by playAfter when fadeIn ends.
		AnimationUtils.playAfter(fadeIn, fadeOut);
		AnimationUtils.playThen(fadeOut, new Action() {
			@Override
			public void invoke() {
				// Clear filter and restore alpha
				image.clearColorFilter();
				ViewHelper.setAlpha(image, 1.0f);
			}
		});

		fadeIn.start();
	}


	private static class ColorInterpolator {

		/**
		 * Interpolates alpha from 255 down to 0 and each RGB channel from 0 up to 200. At 0.5 this
		 * gives alpha 127 and 100 for each channel; LightingColorFilter uses only the RGB part.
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
			// The result is truncated toward zero: lerp(255, 0, 0.5) is 127.5, which gives 127.
			return (int) ((float) a + (((float) b - (float) a) * t));
		}
	}
}
