/*
 * Contract for a timer that is checked, started, then committed or cancelled.
 */
package com.zenrolio.foundation.time;

public interface PollTimer
{

	boolean isReady();

	void start();

	void commit();

	void cancel();
}
