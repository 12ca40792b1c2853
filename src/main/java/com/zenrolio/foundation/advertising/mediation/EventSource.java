package com.zenrolio.foundation.advertising.mediation;

import events.Event;

/**
 * Exposes a single Event for subscription.
 */
public interface EventSource {
	Event getEvents();
}
