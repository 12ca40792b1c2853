/*
 * Holds an immutable reminder, a ReminderType with two values, built by the static factories from
 * the calculation in progress. getParts and toString both look up the type's pattern and put the
 * first value in place of {0} and the second in place of {1}. getParts returns separately
 * displayable parts; toString returns one string.
 */
package com.zenrolio.calculator.reminders;

import com.zenrolio.calculator.preferences.CalculatorState;
import com.zenrolio.calculator.preferences.ReminderType;
import com.zenrolio.calculator.display2.CalculationState;
import com.zenrolio.calculator.display2.CalculatorValue;
import com.zenrolio.calculator.display2.DecimalNumber;
import com.zenrolio.calculator.display2.DisplayFactory;
import com.zenrolio.foundation.util.StringHelper;
import com.zenrolio.foundation.util.common.Decimal;

import java.math.RoundingMode;

/**
 * Represents a value associated with a specific operation type.
 */
public class Reminder implements CalculatorState {

	/**
	 * Shared None reminder; isNone recognises it by identity.
	 */
	public static final CalculatorState none = new Reminder(ReminderType.None, DecimalNumber.EMPTY, DecimalNumber.EMPTY);
	public static final ReminderFormatter defaultFormatter = new DefaultReminderFormatter();

	/**
	 * Under Add or Subtract the operand is kept as second value: 200 + 10 % reads "(10% of 200)".
	 * Any other mode shows only "(10%)".
	 */
	public static CalculatorState ofPercentage(CalculationState calculation, CalculatorValue value) {
		Reminder percentageReminder;
		switch (calculation.getMode()) {
			case Add:
			case Subtract:
				percentageReminder = new Reminder(ReminderType.PercentageAddSubtract, value, calculation.getOperand());
				break;

			default:
				percentageReminder = new Reminder(ReminderType.PercentageOf, value, null);
				break;
		}

		return percentageReminder;
	}

	/**
	 * Rounds with arguments 5 and HALF_UP before wrapping the result, so the shown decimal
	 * equivalent is shortened.
	 */
	public static CalculatorState ofDecimal(CalculationState calculation, Decimal decimal) {
		Decimal roundedValue = decimal.round(5, RoundingMode.HALF_UP);
		Reminder reminder = new Reminder(ReminderType.DecimalEquivalent, new DecimalNumber(roundedValue), null);
		return reminder;
	}

	public static CalculatorState ofSquareRoot(CalculationState calculation, CalculatorValue value) {
		Reminder squareRootReminder = new Reminder(ReminderType.SquareRoot, value, null);
		return squareRootReminder;
	}

	public static CalculatorState ofSquared(CalculationState calculation, CalculatorValue value) {
		Reminder squaredReminder = new Reminder(ReminderType.Squared, value, null);
		return squaredReminder;
	}

	public static CalculatorState ofReciprocal(CalculationState calculation, CalculatorValue value) {
		// Stores 1 as the second value so the reciprocal pattern "({1} ÷ {0})" reads "(1 ÷ x)".
		Reminder reciprocalReminder = new Reminder(ReminderType.Reciprocal, value, new DecimalNumber(Decimal.of(1.0)));
		return reciprocalReminder;
	}

	private final CalculatorValue firstValue;
	private final CalculatorValue secondValue;
	private final ReminderType type;

	public Reminder(ReminderType type, CalculatorValue firstValue, CalculatorValue secondValue) {
		this.type = type;
		// Factories that pass null for the second value end up with a zero here, so neither getter
		// returns null.
		this.firstValue = orDefault(firstValue);
		this.secondValue = orDefault(secondValue);
	}

	// Missing or zero values are replaced by a fresh zero number
	private static CalculatorValue orDefault(CalculatorValue value) {
		return value == null || value.isZero() ? new DecimalNumber(Decimal.ZERO) : value;
	}

	@Override
	public ReminderType getType() {
		return type;
	}

	@Override
	public CalculatorValue getFirstValue() {
		return firstValue;
	}

	@Override
	public boolean isNone() {
		// Only the none instance counts; another Reminder built with ReminderType.None returns
		// false.
		return this == none;
	}

	@Override
	public CalculatorValue getSecondValue() {
		return secondValue;
	}

	@Override
	public ReminderParts getParts(ReminderFormatter formatter) {
		String pattern = formatter.getPattern(type);
		// Second value comes first to match FormattedReminder's parameter order, so {0} still gets
		// firstValue.
		return new FormattedReminder(pattern, secondValue, firstValue);
	}

	@Override
	public String toString() {
		String pattern = defaultFormatter.getPattern(type);
		// Always uses defaultFormatter, whatever formatter getParts was given; the first argument
		// replaces {0} and the second {1}.
		return StringHelper.format(pattern, DisplayFactory.toDisplay(firstValue), DisplayFactory.toDisplay(secondValue));
	}

}
