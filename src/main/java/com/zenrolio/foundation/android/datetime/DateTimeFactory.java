/*
 * Supplies timestamps backed by the date4j library, wrapping each in a DateTimeValue. Callers
 * reach it through a lazily created shared instance.
 */
package com.zenrolio.foundation.android.datetime;

import com.zenrolio.foundation.logging2.Platform;
import com.zenrolio.foundation.time.Timestamp;
import com.zenrolio.foundation.time.TimestampSource;

import hirondelle.date4j.DateTime;

import java.util.Locale;
import java.util.TimeZone;

public class DateTimeFactory implements TimestampSource {

	private static TimestampSource instance;

	@Override
	public Timestamp now() {
		DateTimeValue dateTimeValue;
		// Reads the current time in the device's default zone. If that throws a RuntimeException,
		// the error is logged with the locale's country and language, and UTC is used instead.
		try {
			dateTimeValue = new DateTimeValue(DateTime.now(TimeZone
					.getDefault()));
		} catch (RuntimeException ex) {
			Platform.getInstance().getServices()
					.logError("DATETIME_NOW",
							"Failed to get DateTime.Now for " + Locale.getDefault().getCountry() + " - " + Locale.getDefault().getLanguage(),
							ex);
			dateTimeValue = new DateTimeValue(DateTime.now(TimeZone.getTimeZone("UTC")));

		}
		return dateTimeValue;
	}

	@Override
	public Timestamp parse(String value, String pattern) {
		return new DateTimeValue(new DateTime(value));
	}

	/**
	 * Created on the first call and reused afterwards.
	 */
	public static TimestampSource getInstance() {
		if (instance == null)
			instance = new DateTimeFactory();
		return instance;
	}
}
