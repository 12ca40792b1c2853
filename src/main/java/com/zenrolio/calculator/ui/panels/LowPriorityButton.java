/*
 * Abstract expression button whose three-argument constructor maps a flag to a priority: true
 * gives Priority.Normal and false gives Priority.VeryLow.
 */
package com.zenrolio.calculator.ui.panels;

import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.layout.Priority;
import com.zenrolio.foundation.layout.RateAction;

public abstract class LowPriorityButton extends ExpressionButtonBase {

	protected LowPriorityButton(ElementFactory elementFactory, RateAction rateAction) {
		// Without the flag, the base default of Priority.Normal applies.
		super(elementFactory, rateAction);
	}

	protected LowPriorityButton(ElementFactory elementFactory, RateAction rateAction, boolean isPriority) {
		super(elementFactory, rateAction, isPriority ? Priority.Normal : Priority.VeryLow);
	}

}
