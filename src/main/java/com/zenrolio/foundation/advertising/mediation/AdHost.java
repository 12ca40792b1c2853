package com.zenrolio.foundation.advertising.mediation;

import com.zenrolio.foundation.ads.control.AdController;

/**
 * Receives AdController instances; the hidden variant takes an extra boolean argument.
 */
public interface AdHost {
	void attachAdUnit(AdController arg0);

	void attachAdUnitHidden(AdController arg0, boolean arg1);
}
