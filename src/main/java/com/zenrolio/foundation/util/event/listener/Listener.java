package com.zenrolio.foundation.util.event.listener;

public interface Listener {
	void onEvent(EventSource.State state);
	void onEventWithCode(EventSource.State state, int eventCode);
	void onCancel(EventSource.State state);
}
