/*
 * Splits a reminder pattern into up to three literal texts and two rendered values, so a view can
 * show prefix, first value, infix, second value and suffix separately. Placeholder tokens fill the
 * value slots in the order they appear, and every other token fills the next text slot.
 */
package com.zenrolio.calculator.reminders;

import com.zenrolio.calculator.display2.CalculatorValue;
import com.zenrolio.calculator.display2.DecimalNumber;
import com.zenrolio.calculator.display2.DisplayFactory;
import com.zenrolio.calculator.display2.DisplayText;
import com.zenrolio.foundation.util.StringHelper;

import java.util.List;
import java.util.regex.Pattern;

public class FormattedReminder implements ReminderParts {

	/**
	 * Matches only a brace pair around one digit, such as {0} or {1}.
	 */
	private static final Pattern PLACEHOLDER_PATTERN = Pattern.compile("(\\{\\d\\})");
	private final DisplayText[] values = new DisplayText[2];
	private final String[] texts = new String[3];

	public FormattedReminder(String pattern, CalculatorValue secondValue, CalculatorValue firstValue) {
		// The loop below needs the placeholders back as tokens of their own.
		List<String> tokens = StringHelper.split(pattern, PLACEHOLDER_PATTERN, true);

		int v = 0;
		int t = 0;
		// Slots start as "" or an empty display value, so parts a pattern lacks are never null.
		texts[t++] = "";
		texts[t++] = "";
		texts[t++] = "";
		DisplayText emptyText = DisplayFactory.toDisplay(DecimalNumber.EMPTY);
		values[v++] = emptyText;
		values[v++] = emptyText;
		v = 0;
		t = 0;
		// Example: "({0}% of {1})" gives prefix "(", infix "% of " and suffix ")", while "({0})"
		// puts ")" in the infix and leaves the second value empty. A pattern needs at most two
		// placeholders and three literal runs, or the array writes go out of bounds.
		for (String token : tokens) {
			if (token.equals("{0}")) {
				values[v++] = DisplayFactory.toDisplay(firstValue);
			} else if (token.equals("{1}")) {
				values[v++] = DisplayFactory.toDisplay(secondValue);
			} else {
				// Spaces become non-breaking so a reminder's text is not wrapped across lines.
				texts[t++] = token.replace(' ', '\u00A0'); // Non-breaking space
			}
		}
	}

	@Override
	public String getPrefix() {
		return texts[0];
	}

	@Override
	public DisplayText getFirstValue() {
		return values[0];
	}

	@Override
	public String getInfix() {
		return texts[1];
	}

	@Override
	public DisplayText getSecondValue() {
		return values[1];
	}

	@Override
	public String getSuffix() {
		return texts[2];
	}
}
