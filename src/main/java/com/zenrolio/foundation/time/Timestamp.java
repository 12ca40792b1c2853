/*
 * Point in time that can be compared, shifted, formatted and normalized.
 */
package com.zenrolio.foundation.time;

public interface Timestamp
{

	int compareWith(Timestamp paramTimestamp);

	long toMillis();

	Timestamp plus(int paramInt);

	String format(String paramString);

	Timestamp normalize();
}
