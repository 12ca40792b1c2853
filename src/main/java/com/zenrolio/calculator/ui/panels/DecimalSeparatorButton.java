package com.zenrolio.calculator.ui.panels;

import com.zenrolio.calculator.themes.CalculatorButtons;
import com.zenrolio.calculator.core.DefaultCalculatorConfiguration;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.layout.RateAction;

public class DecimalSeparatorButton extends ExpressionListView {

	public DecimalSeparatorButton(ElementFactory elementFactory) {
		super(elementFactory, DecimalSeparatorButton.separatorSymbol());
	}

	/**
	 * A decimal separator of "," selects the comma key, and any other value selects the period key.
	 */
	private static RateAction separatorSymbol() {
		return (DefaultCalculatorConfiguration.getInstance().getDecimalSeparator().equals(",")) 
				? CalculatorButtons.numberKeypad.commaButton
				: CalculatorButtons.numberKeypad.periodButton;
	}

}
