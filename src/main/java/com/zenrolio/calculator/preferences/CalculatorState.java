/*
 * A calculator state made of two operand values, a ReminderType and an isNone flag, which a
 * formatter can render into ReminderParts.
 */
package com.zenrolio.calculator.preferences;

import com.zenrolio.calculator.reminders.ReminderFormatter;
import com.zenrolio.calculator.reminders.ReminderParts;
import com.zenrolio.calculator.display2.CalculatorValue;

public interface CalculatorState {
    ReminderParts getParts(ReminderFormatter reminderFormatter);

    CalculatorValue getFirstValue();

    CalculatorValue getSecondValue();

    ReminderType getType();

    boolean isNone();
}
