/*
 * Creates one Event at construction and returns that same instance on every getEvents call.
 */
package com.zenrolio.foundation.advertising.mediation;

import com.zenrolio.foundation.util.functions.Event;

public class EventHolder implements EventSource {
	private final Event events;

	public EventHolder() {
		events = new Event();
	}

	@Override
	public Event getEvents() {
		return events;
	}
}
