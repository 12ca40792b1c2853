/*
 * Partial AdListener2 that forwards load, expand and soft-timeout callbacks as named events to the
 * subclass's notifyAdEvent. Errors go to the logger as exceptions, and initAds with
 * onInitAdsFinished open and close one timed logger event.
 */
package com.zenrolio.foundation.advertising.mediation;

import com.zenrolio.foundation.logging.Logger;

public abstract class AdListenerBase implements AdListener2 {
	protected Logger logger;

	public AdListenerBase(Logger logger) {
		this.logger = logger;
	}

	@Override
	public void onAdLoaded(String adName) {
		notifyAdEvent("AdLoaded", adName);
	}

	/**
	 * Collapses produce no event and no log entry.
	 */
	@Override
	public void onAdCollapsed(String adName) {
	}

	@Override
	public void onAdExpanded(String adName) {
		notifyAdEvent("AdExpanded", adName);
	}

	@Override
	public void onAdError(String adName, Throwable error) {
		logger.logException(adName, error);
	}

	@Override
	public void initAds() {
		logger.startTimedEvent("InitializeAds");
	}

	@Override
	public void onInitAdsFinished() {
		// Ends the "InitializeAds" timed event begun in initAds.
		logger.endTimedEvent("InitializeAds");
	}

	@Override
	public void onAdSoftTimeout(String adName) {
		notifyAdEvent("AdSoftTimeout", adName);
	}

	/**
	 * Receives the event name first and the ad unit name second, as all three callers pass them.
	 */
	protected abstract void notifyAdEvent(String arg0, String arg1);

}
