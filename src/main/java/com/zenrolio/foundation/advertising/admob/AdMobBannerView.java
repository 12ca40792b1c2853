/*
 * Adapts an AdMob AdView to AdController. One AdMobListener is given both to the base class and to
 * the view as its AdMob listener; requestAd loads the shared request and abortRequest stops
 * loading.
 */
package com.zenrolio.foundation.advertising.admob;

import android.content.Context;
import android.view.View;

import com.zenrolio.foundation.ads.control.AdController;
import com.zenrolio.foundation.android.advertising.units.AdUnitBase;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class AdMobBannerView extends AdUnitBase implements AdController {

	private final AdRequest adRequest;
	private final AdView adView;
	private static boolean initialized = false;

	public AdMobBannerView(View adView) {
		this(adView, new AdMobListener());
	}

	private AdMobBannerView(View adView, AdMobListener adListener) {
		super(adView, adListener);
		// The cast throws unless the view is an AdView, which is what AdMobBannerFactory supplies.
		this.adView = (AdView) adView;
		this.adView.setAdListener(adListener);
		// One request object is reused for every requestAd.
		this.adRequest = createAdRequest();
		initializeAds(adView.getContext());
	}

	private static void initializeAds(Context context) {
		// only records that initialization happened once; nothing else is set up
		if (!initialized) {
			initialized = true;
		}
	}

	private static AdRequest createAdRequest() {
		return new AdRequest();
	}

	@Override
	public void abortRequest() {
		adView.stopLoading();
	}

	@Override
	public void requestAd() {
		adView.loadAd(adRequest);
	}

}
