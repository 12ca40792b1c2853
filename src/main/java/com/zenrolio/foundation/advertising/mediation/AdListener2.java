/*
 * Callbacks for ad unit events, each keyed by unit name, plus a pair of signals that open and
 * close ad initialization.
 */
package com.zenrolio.foundation.advertising.mediation;

public interface AdListener2 {
	void onAdLoaded(String adUnitName);

	void onAdCollapsed(String adUnitName);

	void onAdExpanded(String adUnitName);

	void onAdError(String errorName, Throwable throwable);

	void onAdSoftTimeout(String adUnitName);

	void initAds();

	void onInitAdsFinished();
}
