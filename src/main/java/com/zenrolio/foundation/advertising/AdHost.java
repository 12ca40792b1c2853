/*
 * Accepts the ad presenter that a holder should show; AdSwitcher implements it.
 */
package com.zenrolio.foundation.advertising;

public interface AdHost {

	void setAd(AdPresenter presenter);

}
