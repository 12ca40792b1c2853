/*
 * Callbacks for the start, resume, pause and stop lifecycle transitions.
 */
package com.zenrolio.foundation.binding.core;

public interface LifecycleEvents
{
	void onStart();
	void onResume();
	void onPause();
	void onStop();
}
