package com.zenrolio.foundation.advertising.admob;

import com.zenrolio.foundation.ads.control.AdEventHub;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;

import com.zenrolio.foundation.util.functions.EventArgs;

/**
 * Maps AdMob callbacks onto hub events: a failed request raises failed, a received ad raises loaded,
 * and the others do nothing.
 */
public class AdMobListener extends AdEventHub implements AdListener {

	@Override
	public void onDismissScreen(Ad ad) {
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
		getFailedEvents().raise(ad, EventArgs.EMPTY);
	}

	@Override
	public void onLeaveApplication(Ad ad) {
	}

	@Override
	public void onPresentScreen(Ad ad) {
	}

	@Override
	public void onReceiveAd(Ad ad) {
		getLoadedEvents().raise(ad, EventArgs.EMPTY);
	}

}
