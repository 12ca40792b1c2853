/*
 * Exposes a formatted reminder as prefix, first value, infix, second value and suffix, in display
 * order.
 */
package com.zenrolio.calculator.reminders;

import com.zenrolio.calculator.display2.DisplayText;

public interface ReminderParts {

	String getPrefix();

	DisplayText getFirstValue();

	String getInfix();

	DisplayText getSecondValue();

	String getSuffix();
}
