/*
 * Decides whether a poll may run. start records the current time as pending, commit makes it the
 * last completed poll, and isReady holds off until the interval has passed since that committed
 * time.
 */
package com.zenrolio.foundation.time;

public class ThrottledPollTimer implements PollTimer
{
	private Timestamp committed;
	private Timestamp pending;
	private final TimestampSource source;
	private final int interval;

	public ThrottledPollTimer(TimestampSource source, int interval)
	{
		super();
		this.source = source;
		this.interval = interval;
	}

	@Override
	public boolean isReady()
	{
		// Example: committed at 1000 with interval 500 means ready only once now is after 1500;
		// the timer is never ready while a start is pending.
		return (!isStarted()) && ((committed == null)
				|| (committed.plus(interval).compareWith(source.now()) < 0));
	}

	@Override
	public void start()
	{
		if (isStarted()) {
            throw new UnsupportedOperationException(
                    "Cannot begin poll timer twice.");
        }
        pending = source.now();
	}

	@Override
	public void commit()
	{
		if (!isStarted()) {
            throw new UnsupportedOperationException(
                    "Cannot commit poll timer that has not been started.");
        }
        committed = pending;
		pending = null;
	}

	public boolean isStarted()
	{
		return pending != null;
	}

	@Override
	public void cancel()
	{
		// Drops the pending start and leaves the committed time as it was.
		pending = null;
	}
}
