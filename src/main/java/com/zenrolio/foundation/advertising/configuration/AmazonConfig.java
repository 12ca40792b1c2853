/*
 * Amazon settings that carry a second app key and a size enum with two fixed banner sizes.
 * withSize shapes the given size to the enum's width-to-height ratio and keeps the result as the
 * fixed size. withShowRateAndTimeout builds through the public constructor, so it drops any fixed
 * size.
 */
package com.zenrolio.foundation.advertising.configuration;

import com.zenrolio.foundation.util.StringHelper;
import com.zenrolio.foundation.layout.Size;

public class AmazonConfig extends AdConfig {

	private final String appKey;
	private final AmazonAdSize adSize;

	public AmazonConfig(String key, String appKey, AmazonAdSize adSize) {
		// Defaults are a show rate of 1.0 and a timeout of 15 seconds.
		this(key, appKey, adSize, 1.0f, 15);
	}

	public AmazonConfig(String key, String appKey, AmazonAdSize adSize,
			float showRate, int timeoutSeconds) {
		this(key, appKey, adSize, showRate, timeoutSeconds, null);
	}

	private AmazonConfig(String key, String appKey, AmazonAdSize adSize,
			float showRate, int timeoutSeconds, Size fixedSize) {
		super(key, showRate, timeoutSeconds, "AmazonBanner", fixedSize);
		this.appKey = appKey;
		this.adSize = adSize;
	}

	public final String getAppKey() {
		return appKey;
	}

	public final AmazonAdSize getAdSize() {
		return adSize;
	}

	@Override
	public AdConfig withShowRateAndTimeout(float showRate, int timeoutSeconds) {
		return new AmazonConfig(getKey(), appKey, adSize, showRate, timeoutSeconds);
	}

	@Override
	public String getDisplayName() {
		return StringHelper.safeFormat("Amazon %dx%d", adSize.getWidth(), adSize.getHeight());
	}

	public enum AmazonAdSize {

		AD_SIZE_320x50(320, 50), AD_SIZE_600x90(600, 90);

		private int width;
		private int height;

		private AmazonAdSize(int adWidth, int adHeight) {
			this.width = adWidth;
			this.height = adHeight;
		}

		public final int getWidth() {
			return width;
		}

		public final int getHeight() {
			return height;
		}
		
		/**
		 * The cast makes this float division: 320x50 gives 6.4, and 600x90 gives about 6.67.
		 */
		public float getAspectRatio() {
			return (float)width/height;
		}

	}

	@Override
	public AdConfig withSize(Size fixedSize) {
		// A null fixedSize throws NullPointerException here; the result of fitToRatio becomes the
		// fixed size.
		Size realSize = fixedSize.fitToRatio(adSize.getAspectRatio());
		return new AmazonConfig(getKey(), appKey, adSize, getShowRate(), getTimeoutSeconds(), realSize);
	}

}
