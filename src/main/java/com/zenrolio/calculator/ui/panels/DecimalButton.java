/*
 * Key built from the given keypad's backspaceButton action; all of its behaviour comes from
 * ExpressionListView.
 */
package com.zenrolio.calculator.ui.panels;

import com.zenrolio.calculator.themes.CalculatorButtons;
import com.zenrolio.foundation.layout.ElementFactory;

public class DecimalButton extends ExpressionListView {

	public DecimalButton(ElementFactory elementFactory, CalculatorButtons.Keypad keypad) {
        super(elementFactory, keypad.backspaceButton);
	}

}
