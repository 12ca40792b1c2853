package com.zenrolio.foundation.android.datetime;

import com.zenrolio.foundation.services.ApplicationServices;
import com.zenrolio.foundation.time.Timestamp;
import com.zenrolio.foundation.time.TimestampSource;

import java.util.Locale;
import java.util.TimeZone;

public class DateTimeFactory implements TimestampSource {

	private static TimestampSource instance;

	@Override
	public Timestamp now() {
		DateTimeValue dateTimeValue;
		// If reading the time in the default zone throws, the error is reported with country and
		// language, and UTC is used instead.
		try {
			dateTimeValue = new DateTimeValue(b.a.a_2.b(TimeZone
					.getDefault()));
		} catch (RuntimeException ex) {
			ApplicationServices.getInstance().getErrorLogger()
					.logError("DATETIME_NOW",
							"Failed to get DateTime.Now for " + Locale.getDefault().getCountry() + " - " + Locale.getDefault().getLanguage(),
							ex);
			dateTimeValue = new DateTimeValue(b.a.a_2.b(TimeZone.getTimeZone("UTC")));

		}
		return dateTimeValue;
	}

	@Override
	public Timestamp parse(String value, String pattern) {
		return new DateTimeValue(new b.a.a_2(value));
	}

	/**
	 * One shared instance, created on the first call.
	 */
	public static TimestampSource getInstance() {
		if (instance == null)
			instance = new DateTimeFactory();
		return instance;
	}
}
