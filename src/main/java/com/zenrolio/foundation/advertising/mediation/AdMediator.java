/*
 * Collects ad units, signals through the loaded event once one has an ad ready, then shows or
 * hides them.
 */
package com.zenrolio.foundation.advertising.mediation;

import com.zenrolio.foundation.ads.control.AdUnit;

import com.zenrolio.foundation.util.functions.Event;

public interface AdMediator {
	Event getLoadedEvent();

	void addAdUnit(AdUnit arg0);

	void hideAll(boolean quickly);

	void requestAd();

	void displayAd();
}
