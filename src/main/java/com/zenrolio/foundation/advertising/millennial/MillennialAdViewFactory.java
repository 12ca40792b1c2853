/*
 * Builds Millennial banner controllers from configuration. The generic createController casts its
 * AdConfig to MillennialConfig; the typed overload then makes a new MMAdView in the stored
 * Activity, gives it the config's key, size and a size tag, and wraps it in MillennialAdView. Each
 * call also sets the SDK log level.
 */
package com.zenrolio.foundation.advertising.millennial;

import android.app.Activity;

import com.zenrolio.foundation.advertising.configuration.AdConfig;
import com.zenrolio.foundation.advertising.configuration.MillennialConfig;
import com.zenrolio.foundation.ads.control.AdController;
import com.zenrolio.foundation.ads.control.AdControllerFactory;
import com.zenrolio.foundation.android.advertising.units.AdSizeHelper;
import com.zenrolio.foundation.layout.Size;
import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMSDK;

public class MillennialAdViewFactory implements AdControllerFactory {
	private final Activity activity;

	public MillennialAdViewFactory(Activity activity) {
		this.activity = activity;
	}

	@Override
	public AdController createController(AdConfig config) {
		// A config of any other type makes this cast throw ClassCastException.
		return createController((MillennialConfig) config);
	}

	public AdController createController(MillennialConfig millennialConfig) {
		MillennialConfig.MillennialAdSize adSize = millennialConfig.getSize3();

		MMSDK.setLogLevel(1);
		MMAdView adView = new MMAdView(activity);
		adView.setApid(millennialConfig.getKey());
		adView.setId(MMSDK.getDefaultAdId());
		adView.setTag("Millennial Ads - " + adSize.getWidth() + "x" + adSize.getHeight());
		adView.setWidth(adSize.getWidth());
		adView.setHeight(adSize.getHeight());

		// The size is set both through the view's own setters and through AdSizeHelper.
		AdSizeHelper.setAdSize(adView, new Size(adSize.getWidth(), adSize.getHeight()));

		return new MillennialAdView(adView);
	}

}
