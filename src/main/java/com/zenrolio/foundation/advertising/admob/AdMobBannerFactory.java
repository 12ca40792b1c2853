/*
 * Builds AdMob banner controllers from an AdMobConfig. The config's banner enum picks the AdMob
 * size, and an AdView is created with the config key, tagged, sized to the config's optional fixed
 * size and wrapped in AdMobBannerView.
 */
package com.zenrolio.foundation.advertising.admob;

import android.app.Activity;

import com.zenrolio.foundation.advertising.configuration.AdConfig;
import com.zenrolio.foundation.advertising.configuration.AdMobConfig;
import com.zenrolio.foundation.ads.control.AdController;
import com.zenrolio.foundation.ads.control.AdControllerFactory;
import com.zenrolio.foundation.android.advertising.units.AdSizeHelper;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class AdMobBannerFactory implements AdControllerFactory {

	private final Activity activity;

	public AdMobBannerFactory(Activity activity) {
		this.activity = activity;
	}

	@Override
	public AdController createController(AdConfig config) {
		// Any config other than AdMobConfig throws ClassCastException; AdMobRegistrar maps only
		// AdMobConfig to this factory.
		return createView((AdMobConfig) config);
	}

	public AdController createView(AdMobConfig config) {
		AdSize adSize = toAdSize(config.getSize2());
		AdView view = new AdView(activity, adSize, config.getKey());
		view.setTag("Google Ads");
		AdSizeHelper.setAdSize(view, config.getSize());
		return new AdMobBannerView(view);
	}

	private static AdSize toAdSize(AdMobConfig.BannerSize size) {
		switch (size) {
			case BannerAd320x50:
				return AdSize.BANNER;
			case BannerAd468x60:
				return AdSize.IAB_BANNER;
			case BannerAd728x90:
				return AdSize.IAB_LEADERBOARD;
			case SmartBanner:
				return AdSize.SMART_BANNER;
		}
		// Reached only for a BannerSize that has no case above; a null size throws earlier, at the
		// switch.
		throw new UnsupportedOperationException();
	}

}
