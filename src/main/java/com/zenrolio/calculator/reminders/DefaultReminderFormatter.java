/*
 * Maps each reminder type to a pattern in which {0} stands for a reminder's first value and {1}
 * for its second, as FormattedReminder and Reminder.toString fill them in.
 */
package com.zenrolio.calculator.reminders;

import com.zenrolio.calculator.preferences.ReminderType;

public class DefaultReminderFormatter implements ReminderFormatter {

	@Override
	public String getPattern(ReminderType type) {
		switch (type) {
			case PercentageAddSubtract:
				return "({0}% of {1})";

			case PercentageOf:
				return "({0}%)";

			case SquareRoot:
				return "(√{0})";

			case Squared:
				return "({0} × {0})";

			case Reciprocal:
				// The second value is 1 for reciprocals, so a value of 4 reads "(1 ÷ 4)".
				return "({1} ÷ {0})";

			case DecimalEquivalent:
				return "({0})";

			default:
				// Types without a case here, None among them, have no pattern and throw.
				throw new UnsupportedOperationException("Unknown reminder format!");
		}
	}

}
