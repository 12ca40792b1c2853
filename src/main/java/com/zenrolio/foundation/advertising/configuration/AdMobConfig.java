/*
 * AdMob settings whose banner enum decides the AdMob size. withSize ignores its argument and fixes
 * the pixel size from the enum for the three fixed banners, while a smart banner keeps the same
 * instance with no fixed size. Both public constructors leave the fixed size null.
 */
package com.zenrolio.foundation.advertising.configuration;

import com.zenrolio.foundation.layout.Size;

public class AdMobConfig extends AdConfig {

	public enum BannerSize {
		BannerAd320x50, BannerAd468x60, BannerAd728x90, SmartBanner;

		public static BannerSize[] getValues() {
			return values().clone();
		}
	}

	private final BannerSize size2;

	public AdMobConfig(String key, BannerSize size) {
		// Defaults are show rate 1.0 and timeout 15 seconds.
		this(key, size, 1.0f, 15);
	}

	public AdMobConfig(String key, BannerSize size, float showRate,
			int timeoutSeconds) {
		this(key, size, showRate, timeoutSeconds, null);
	}

	private AdMobConfig(String key, BannerSize size, float showRate,
			int timeoutSeconds, Size fixedSize) {
		super(key, showRate, timeoutSeconds, "AdMobBanner", fixedSize);
		this.size2 = size;
	}

	@Override
	public AdConfig withShowRateAndTimeout(float showRate, int timeoutSeconds) {
		// Builds through the public constructor, so any fixed size set by withSize is dropped.
		return new AdMobConfig(getKey(), size2, showRate, timeoutSeconds);
	}

	public BannerSize getSize2() {
		return size2;
	}

	@Override
	public String getDisplayName() {
		if (size2 == BannerSize.BannerAd320x50) {
			return "AdMob Banner";
		} else if (size2 == BannerSize.BannerAd468x60) {
			return "AdMob IAB Banner";
		} else if (size2 == BannerSize.BannerAd728x90) {
			return "AdMob IAB Leaderboard";
		} else if (size2 == BannerSize.SmartBanner) {
			return "AdMob Smart Banner";
		} else {
			// Reached only when the banner size is null.
			return "AdMob Unknown";
		}
	}

	@Override
	public AdConfig withSize(Size fixedSize) {
		AdConfig config = this;
		Size bannerSize;
		switch (size2) {
			case BannerAd320x50:
				bannerSize = new Size(320.0f, 50.0f);
				break;
			case BannerAd728x90:
				bannerSize = new Size(728.0f, 90.0f);
				break;
			case BannerAd468x60:
				bannerSize = new Size(468.0f, 60.0f);
				break;
			// SmartBanner has no fixed pixel size, so this config is returned unchanged.
			default:
				return config;
		}
		// E.g. BannerAd468x60 yields a copy with a fixed size of 468 by 60.
		config = new AdMobConfig(getKey(), size2, getShowRate(),
				getTimeoutSeconds(), bannerSize);
		return config;
	}

}
