/*
 * Creates a ThrottledPollTimer for each requested interval, and every timer shares the one
 * timestamp source given at construction.
 */
package com.zenrolio.foundation.time;

public class DefaultPollTimerFactory implements PollTimerFactory
{

	private TimestampSource source;

	public DefaultPollTimerFactory(TimestampSource source)
	{
		this.source = source;
	}

	@Override
	public PollTimer createPollTimer(int interval)
	{
		return new ThrottledPollTimer(source, interval);
	}
}
