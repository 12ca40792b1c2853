/*
 * Supplies the current timestamp and parses one from text plus a format.
 */
package com.zenrolio.foundation.time;

public interface TimestampSource
{

	Timestamp now();

	Timestamp parse(String paramString1, String paramString2);
}
