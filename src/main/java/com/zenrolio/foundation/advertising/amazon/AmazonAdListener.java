package com.zenrolio.foundation.advertising.amazon;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.zenrolio.foundation.ads.control.AdEventHub;
import com.zenrolio.foundation.util.logging.Logger;
import com.zenrolio.foundation.util.logging.LoggerFactory;

import com.zenrolio.foundation.util.functions.EventArgs;

/**
 * Maps Amazon callbacks onto hub events: a loaded ad raises loaded, a failed load is logged and
 * then raises failed.
 */
public class AmazonAdListener extends AdEventHub implements AdListener {

	private static final Logger logger = LoggerFactory
			.createLogger("AmazonAdListener");

	@Override
	public void onAdLoaded(Ad ad, AdProperties properties) {
		getLoadedEvents().raise(ad, EventArgs.EMPTY);
	}

	@Override
	public void onAdFailedToLoad(Ad ad, AdError error) {
		logger.info("Failed to load Amazon ad with %s - %s", error.getCode()
				.toString(), error.getMessage());
		getFailedEvents().raise(ad, EventArgs.EMPTY);
	}

}
