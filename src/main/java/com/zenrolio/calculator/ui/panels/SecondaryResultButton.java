/*
 * Result-style button that shows the equals action and binds to the equals sink of the
 * FractionEntryContract from ResultButtonBase.
 */
package com.zenrolio.calculator.ui.panels;

import com.zenrolio.calculator.fraction.FractionEntryContract;
import com.zenrolio.calculator.themes.CalculatorButtons;
import com.zenrolio.foundation.util.common.Sink;
import com.zenrolio.foundation.layout.ElementFactory;

public class SecondaryResultButton extends ResultButtonBase {

	public SecondaryResultButton(ElementFactory elementFactory) {
		super(elementFactory, CalculatorButtons.equalsButton);
	}
	
	@Override
	protected Sink selectResult(FractionEntryContract buttons) {
		return buttons.getEqualsButton();
	}

}
