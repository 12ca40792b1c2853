/*
 * Result-style button that shows the divide action and binds to the divide sink of the
 * FractionEntryContract supplied through ResultButtonBase.
 */
package com.zenrolio.calculator.ui.panels;

import com.zenrolio.calculator.fraction.FractionEntryContract;
import com.zenrolio.calculator.themes.CalculatorButtons;
import com.zenrolio.foundation.util.common.Sink;
import com.zenrolio.foundation.layout.ElementFactory;

public class ExpressionResultButton extends ResultButtonBase {

	public ExpressionResultButton(ElementFactory elementFactory) {
		super(elementFactory, CalculatorButtons.divideButton);
	}
	
	@Override
	protected Sink selectResult(FractionEntryContract buttons) {
		return buttons.getDivideButton();
	}

}
