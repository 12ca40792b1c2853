/*
 * Forwards memory and reminder property lookups to the wrapped Calculator on each call;
 * getReminderDisplay returns the same property that ReminderProvider exposes.
 */
package com.zenrolio.calculator.providers;

import com.zenrolio.calculator.reminders.Calculator;
import com.zenrolio.foundation.util.common.Property;

public class MemoryProvider extends BaseProvider {

	private Calculator calculator;

	public MemoryProvider(Calculator calculator) {
		this.calculator = calculator;
	}

	public Property getMemoryDisplay() {
		return calculator.getMemory();
	}

	public Property getReminderDisplay() {
		return calculator.getReminder();
	}
}
