package com.zenrolio.foundation.advertising.amazon;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdTargetingOptions;
import com.zenrolio.foundation.ads.control.AdController;
import com.zenrolio.foundation.android.advertising.units.AdUnitBase;
import com.zenrolio.foundation.android.platform.AppEnvironment;

public class AmazonBannerView extends AdUnitBase implements AdController {

	private final AdLayout adLayout;
	private final AdTargetingOptions targetingOptions;

	public AmazonBannerView(View adView, String key, String appKey) {
		this(adView, key, appKey, new AmazonAdListener());
	}

	private AmazonBannerView(View adView, String key, String appKey,
			AmazonAdListener adListener) {
		super(adView, adListener);
		this.adLayout = (AdLayout) adView;
		this.adLayout.setListener(adListener);
		this.adLayout.setBackgroundColor(Color.TRANSPARENT);
		this.targetingOptions = new AdTargetingOptions();
		// Debug builds register with key, others with appKey. The call is static, so the last
		// banner constructed sets it for all.
		AdRegistration
				.setAppKey(AppEnvironment.isDebugMode() ? key : appKey);
	}

	@Override
	public void requestAd() {
		// a hidden view that was collapsed to wrap content is restored to full size
		if (adLayout.getVisibility() != View.VISIBLE) {
			LayoutParams layoutParams = adLayout.getLayoutParams();
			if (layoutParams.height == LayoutParams.WRAP_CONTENT) {
				layoutParams.height = LayoutParams.MATCH_PARENT;
				layoutParams.width = LayoutParams.MATCH_PARENT;
				adLayout.setLayoutParams(layoutParams);
			}
		}
		// A new ad is requested on every requestAd, whether or not the view was hidden.
		adLayout.loadAd(targetingOptions);
	}

	// collapses the view to wrap content before showing it
	@Override
	public void show() {
		// The view must already have layout params, so it has to be attached before show is
		// called.
		LayoutParams layoutParams = adLayout.getLayoutParams();
		if (layoutParams.height == LayoutParams.MATCH_PARENT) {
			layoutParams.height = LayoutParams.WRAP_CONTENT;
			layoutParams.width = LayoutParams.WRAP_CONTENT;
			adLayout.setLayoutParams(layoutParams);
		}
		// Layout is collapsed first, then the base class shows the view.
		super.show();
	}

}
