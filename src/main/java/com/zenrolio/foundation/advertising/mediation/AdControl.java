package com.zenrolio.foundation.advertising.mediation;

import com.zenrolio.foundation.util.functions.Event;

/**
 * An ad control that loads, prepares its view, exposes a lifecycle and can be destroyed.
 */
public interface AdControl {
	void loadAd();

	void destroy();

	Event getLifecycle();

	void prepareView();
}
