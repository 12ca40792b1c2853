/*
 * Wraps a zone-less date4j DateTime as a Timestamp. Arithmetic returns new instances and never
 * changes this one.
 */
package com.zenrolio.foundation.android.datetime;

import com.zenrolio.foundation.time.Timestamp;

import hirondelle.date4j.DateTime;

import java.util.TimeZone;

public class DateTimeValue implements Timestamp {

	private DateTime dateTime;

	public DateTimeValue(DateTime dateTime) {
		this.dateTime = dateTime;
	}

	@Override
	public int compareWith(Timestamp other) {
		// The other value must also be a DateTimeValue, or the cast throws.
		return dateTime.compareTo(((DateTimeValue) other).dateTime);
	}

	@Override
	public Timestamp plus(int milliseconds) {
		// Splits the absolute offset into hours, minutes, seconds and a scaled sub-second part,
		// then adds or subtracts them, with day overflow spilling into the date. Example:
		// -3,723,500 gives 1 h, 2 min, 3 s and 500 × 1,000,000, all subtracted.
		boolean isNegative = milliseconds < 0;
		milliseconds = isNegative ? -milliseconds : milliseconds;
		Integer microseconds = milliseconds % 1000 * 1000000;
		Integer seconds = milliseconds / 1000;
		Integer minutes = seconds / 60;
		seconds = seconds % 60;
		Integer hours = minutes / 60;
		minutes = minutes % 60;
		DateTime newDateTime = isNegative
				? this.dateTime.minus(0, 0, 0, hours, minutes, seconds, microseconds,
						DateTime.DayOverflow.Spillover)
				: this.dateTime.plus(0, 0, 0, hours, minutes, seconds, microseconds,
						DateTime.DayOverflow.Spillover);
		return new DateTimeValue(newDateTime);
	}

	@Override
	public String format(String pattern) {
		// Accepts only this exact pattern, translated into date4j tokens; any other pattern
		// throws.
		if (pattern.equals("yyyy-MM-dd HH:mm:ss"))
			return dateTime.format("YYYY-MM-DD hh:mm:ss");
		throw new UnsupportedOperationException(
				"Only know how to format date to certain specific patterns.");
	}

	@Override
	public long toMillis() {
		// The stored value has no zone, so it is read as local time in the current default zone.
		return dateTime.getMilliseconds(TimeZone.getDefault());
	}

	@Override
	public Timestamp normalize() {
		return new DateTimeValue(dateTime.getStartOfDay());
	}

	@Override
	public String toString() {
		return dateTime.toString();
	}
}
