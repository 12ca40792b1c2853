/*
 * Supplies the placeholder pattern that Reminder fills for a given reminder type.
 */
package com.zenrolio.calculator.reminders;

import com.zenrolio.calculator.preferences.ReminderType;

public interface ReminderFormatter {

	String getPattern(ReminderType type);
}
