package com.zenrolio.foundation.advertising.mediation;

import events.Lifecycle;

/**
 * An ad control that loads, prepares its view, exposes a lifecycle and can be destroyed.
 */
public interface AdControl {
	void loadAd();

	void destroy();

	Lifecycle getLifecycle();

	void prepareView();
}
