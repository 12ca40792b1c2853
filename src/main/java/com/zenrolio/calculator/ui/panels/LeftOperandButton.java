/*
 * Result-style button that shows the invert-sign action and binds to the change-sign sink of the
 * FractionEntryContract from ResultButtonBase.
 */
package com.zenrolio.calculator.ui.panels;

import com.zenrolio.calculator.fraction.FractionEntryContract;
import com.zenrolio.calculator.themes.CalculatorButtons;
import com.zenrolio.foundation.util.common.Sink;
import com.zenrolio.foundation.layout.ElementFactory;

public class LeftOperandButton extends ResultButtonBase {

	public LeftOperandButton(ElementFactory elementFactory) {
		super(elementFactory, CalculatorButtons.invertSignButton);
	}
	
	@Override
	protected Sink selectResult(FractionEntryContract buttons) {
		return buttons.getChangeSignButton();
	}

}
