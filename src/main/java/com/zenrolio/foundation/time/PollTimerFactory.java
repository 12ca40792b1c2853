/*
 * Creates a poll timer for a given integer interval value.
 */
package com.zenrolio.foundation.time;

public interface PollTimerFactory
{

	PollTimer createPollTimer(int paramInt);
}
