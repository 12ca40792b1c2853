/*
 * Exposes a single Event that callers can subscribe to or raise.
 */
package com.zenrolio.foundation.advertising.mediation;

import com.zenrolio.foundation.util.functions.Event;

public interface EventSource {
	Event getEvents();
}
