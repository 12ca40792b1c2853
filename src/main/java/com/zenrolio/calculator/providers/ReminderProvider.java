/*
 * Exposes only the Calculator's reminder property, fetched from the calculator on each call rather
 * than stored.
 */
package com.zenrolio.calculator.providers;

import com.zenrolio.calculator.reminders.Calculator;
import com.zenrolio.foundation.util.common.Property;

public class ReminderProvider extends BaseProvider {

	private Calculator calculator;

	public ReminderProvider(Calculator calculator) {
		this.calculator = calculator;
	}

	public Property getReminderDisplay() {
		return calculator.getReminder();
	}
}
