/*
 * Builds Amazon banner controllers from an AmazonConfig. An AdLayout is created at the config
 * enum's width and height, tagged, sized to the config's optional fixed size and wrapped in
 * AmazonBannerView along with both keys.
 */
package com.zenrolio.foundation.advertising.amazon;

import android.app.Activity;

import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdSize;
import com.zenrolio.foundation.advertising.configuration.AdConfig;
import com.zenrolio.foundation.advertising.configuration.AmazonConfig;
import com.zenrolio.foundation.ads.control.AdController;
import com.zenrolio.foundation.ads.control.AdControllerFactory;
import com.zenrolio.foundation.android.advertising.units.AdSizeHelper;

public class AmazonBannerFactory implements AdControllerFactory {

	private final Activity activity;

	public AmazonBannerFactory(Activity activity) {
		this.activity = activity;
	}

	@Override
	public AdController createController(AdConfig config) {
		// Throws ClassCastException for any config other than AmazonConfig.
		return createView((AmazonConfig) config);
	}

	public AdController createView(AmazonConfig config) {
		AmazonConfig.AmazonAdSize size = config.getAdSize();
		// E.g. AD_SIZE_600x90 gives an AdSize of 600 by 90.
		AdSize adSize = new AdSize(
				size.getWidth(), size.getHeight());
		AdLayout adView = new AdLayout(activity, adSize);
		adView.setTag("Amazon Ads");
		AdSizeHelper.setAdSize(adView, config.getSize());
		return new AmazonBannerView(adView, config.getKey(), config.getAppKey());
	}

}
