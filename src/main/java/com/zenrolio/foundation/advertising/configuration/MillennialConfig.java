/*
 * Millennial settings that choose among three banner sizes, with static helpers that pick the
 * sizes fitting a given space. getFittingSizes keeps the sizes that fit and either are preferred
 * or pass an area-ratio test against the space, ordered largest area first. getBestSize takes the
 * first of these and falls back to 320x50. withSize ignores its argument and fixes the size to the
 * enum's own dimensions.
 */
package com.zenrolio.foundation.advertising.configuration;

import com.zenrolio.foundation.layout.Size;

import java.util.ArrayList;
import java.util.List;

public class MillennialConfig extends AdConfig {

	public enum MillennialAdSize {

		SIZE_480x60(480, 60), SIZE_728x90(728, 90), SIZE_320x50(320, 50, true);

		private final int width;
		private final int height;
		/**
		 * Only SIZE_320x50 is preferred, which keeps it in getFittingSizes whatever share of the
		 * space it covers.
		 */
		private final boolean preferred;

		public static MillennialAdSize[] getValues() {
			return values().clone();
		}

		MillennialAdSize(int width, int height) {
			this(width, height, false);
		}

		MillennialAdSize(int width, int height, boolean preferred) {
			this.width = width;
			this.height = height;
			this.preferred = preferred;
		}

		/**
		 * Inclusive: an ad exactly as wide and as tall as the size fits.
		 */
		public final boolean fits(Size size) {
			if (width <= size.width && height <= size.height)
				return true;
			return false;
		}

		public final int getArea() {
			return width * height;
		}

		public final int getWidth() {
			return width;
		}

		public final int getHeight() {
			return height;
		}

	}

	private final MillennialAdSize size3;

	public MillennialConfig(String key, MillennialAdSize size) {
		this(key, size, 1.0f, 15);
	}

	public MillennialConfig(String key, MillennialAdSize size, float showRate,
			int timeoutSeconds) {
		this(key, size, showRate, timeoutSeconds, null);
	}

	private MillennialConfig(String key, MillennialAdSize size, float showRate,
			int timeoutSeconds, Size fixedSize) {
		super(key, showRate, timeoutSeconds, "MillennialBanner", fixedSize);
		this.size3 = size;
	}

	public final MillennialAdSize getSize3() {
		return size3;
	}

	@Override
	public AdConfig withShowRateAndTimeout(float showRate, int timeoutSeconds) {
		// Builds through the public constructor, so any fixed size is dropped.
		return new MillennialConfig(getKey(), size3, showRate, timeoutSeconds);
	}

	@Override
	public String getDisplayName() {
		return "Millennial " + size3.getWidth() + "x" + size3.getHeight();
	}

	public static MillennialAdSize getBestSize(Size size) {
		MillennialAdSize[] fittingSizes = getFittingSizes(size);
		if (fittingSizes.length > 0)
			return fittingSizes[0];
		// This fallback is returned even when 320x50 does not fit the size.
		return MillennialAdSize.SIZE_320x50;
	}

	// fitting sizes, largest area first
	public static MillennialAdSize[] getFittingSizes(Size size) {
		List<MillennialAdSize> sizes = new ArrayList<MillennialAdSize>();
		for (MillennialAdSize adSize : MillennialAdSize.getValues()) {
			int adArea = adSize.getArea();
			if (!adSize.fits(size))
				continue;
			if (adSize.preferred || adArea / size.area() > 0.5) {
				int insertIndex = 0;
				// Finds the first entry with a smaller area, which keeps the list in descending
				// order; an equal area goes after the existing entries. E.g. if all three sizes
				// pass, the result is 728x90, 480x60, 320x50.
				for (; insertIndex < sizes.size(); ++insertIndex) {
					if (adArea <= sizes.get(insertIndex).getArea())
						continue;
					else
						break;
				}
				sizes.add(insertIndex, adSize);
			}
		}
		MillennialAdSize[] sizeArray = new MillennialAdSize[sizes.size()];
		for (int i = 0; i < sizes.size(); ++i) {
			sizeArray[i] = sizes.get(i);
		}
		return sizeArray;
	}

	@Override
	public AdConfig withSize(Size fixedSize) {
		Size realSize = new Size(size3.getWidth(), size3.getHeight());
		return new MillennialConfig(getKey(), size3, getShowRate(), getTimeoutSeconds(), realSize);
	}

}
