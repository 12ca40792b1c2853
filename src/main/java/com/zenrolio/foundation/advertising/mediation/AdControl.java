package com.zenrolio.foundation.advertising.mediation;

import com.zenrolio.foundation.util.functions.Event;

/**
 * An ad banner that slides in, runs a countdown, slides out and exposes a lifecycle.
 */
public interface AdControl {
	void startCountdown();

	void slideOut();

	Event getLifecycle();

	void slideIn();
}
