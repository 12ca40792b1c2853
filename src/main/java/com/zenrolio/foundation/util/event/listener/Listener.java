/*
 * Callback receiving an Action on an event, on an event with an int code, and on cancellation.
 */
package com.zenrolio.foundation.util.event.listener;

import com.zenrolio.foundation.util.functions.Action;

public interface Listener {
	void onEvent(Action state);
	void onEventWithCode(Action state, int eventCode);
	void onCancel(Action state);
}
