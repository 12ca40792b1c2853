/*
 * Provides timestamps backed by the system clock in milliseconds. Parsing accepts only a decimal
 * millisecond count and ignores the format argument, and formatting prints the count back, so
 * parse(t.format(f), f) gives the same instant.
 */
package com.zenrolio.foundation.time;

public class SystemTimestampSource implements TimestampSource
{

	public static final TimestampSource INSTANCE = new SystemTimestampSource();

	@Override
	public Timestamp now()
	{
		return new SystemTimestamp(System.currentTimeMillis());
	}

	// Falls back to the current time when the text is not a millisecond value.
	@Override
	public Timestamp parse(String s, String format)
	{
		Timestamp time;
		try
		{
			time = new SystemTimestamp(Long.parseLong(s));
		}
		catch (Exception exception)
		{
			time = now();
		}
		return time;
	}

	private class SystemTimestamp implements Timestamp
	{
		private long millis;

		public SystemTimestamp(long millis)
		{
			this.millis = millis;
		}

		@Override
		public int compareWith(Timestamp other)
		{
			int result;
			// Timestamps of any other implementation compare as equal (0).
			if (other instanceof SystemTimestamp)
				result = Long.valueOf(millis).compareTo(
						Long.valueOf(((SystemTimestamp) other).millis));
			else
				result = 0;
			return result;
		}

		@Override
		public Timestamp plus(int delay)
		{
			// Adds the delay as milliseconds, so 1000 plus 500 gives 1500.
			return new SystemTimestamp(millis + delay);
		}

		@Override
		public String format(String fomat)
		{
			return Long.toString(millis);
		}

		@Override
		public long toMillis()
		{
			return millis;
		}

		@Override
		public Timestamp normalize()
		{
			return this;
		}
	}
}
