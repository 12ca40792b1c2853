/*
 * Forwards presenter calls to whichever ad was set last and keeps that ad paused or resumed to
 * match the switcher's own state. A newly set ad starts in that state, and the ad it replaces is
 * paused first.
 */
package com.zenrolio.foundation.advertising;

import com.zenrolio.foundation.layout.LayoutNode;

public class AdSwitcher implements AdHost, AdPresenter {

	private AdPresenter currentAd;
	private boolean resumed;

	@Override
	public void setAd(AdPresenter presenter) {
		if (currentAd != null) {
			currentAd.pause();
		}
		currentAd = presenter;
		applyState();
	}

	@Override
	public void pause() {
		resumed = false;
		applyState();
	}

	@Override
	public void resume() {
		resumed = true;
		applyState();
	}

	@Override
	public void dismiss() {
		if (currentAd != null) {
			currentAd.dismiss();
		}
	}

	@Override
	public void onEvent(LayoutNode ad) {
		if (currentAd != null) {
			currentAd.onEvent(ad);
		}
	}

	private void applyState() {
		if (currentAd != null) {
			if (resumed) {
				currentAd.resume();
			} else {
				currentAd.pause();
			}
		}
	}

}
