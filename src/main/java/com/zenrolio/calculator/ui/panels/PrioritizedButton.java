/*
 * Abstract expression button with the same flag-to-priority mapping: true gives Normal, false
 * gives VeryLow, and the two-argument constructor keeps the default Normal.
 */
package com.zenrolio.calculator.ui.panels;

import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.layout.Priority;
import com.zenrolio.foundation.layout.RateAction;

public abstract class PrioritizedButton extends ExpressionButtonBase {

	protected PrioritizedButton(ElementFactory viewFactory, RateAction rateAction, boolean isPriority) {
		super(viewFactory, rateAction, isPriority ? Priority.Normal : Priority.VeryLow);
	}

	protected PrioritizedButton(ElementFactory viewFactory, RateAction rateAction) {
		super(viewFactory, rateAction);
	}

}
