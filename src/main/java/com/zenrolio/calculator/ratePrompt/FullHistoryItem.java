/*
 * Builds a history row in two halves inside the row's vertical split. The inherited expression
 * view sits on top and an exponential-format result display sits below, each sized 100 by 50.
 */
package com.zenrolio.calculator.ratePrompt;

import com.zenrolio.calculator.display.DecimalDisplay;
import com.zenrolio.calculator.display.ExponentialInputState;
import com.zenrolio.calculator.display2.CalculationStep;
import com.zenrolio.calculator.display2.DisplayFactory;
import com.zenrolio.calculator.display2.FormattedNumber;
import com.zenrolio.calculator.themes.ThemeColors;
import com.zenrolio.calculator.themes.ThemeFonts;
import com.zenrolio.foundation.android.imageview.ViewControl;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.layout.LayoutFactory;

/**
 * History row with the expression above its result.
 */
public class FullHistoryItem extends HistoryItem {

	private final ExponentialInputState result;

	public FullHistoryItem(ViewControl row, ElementFactory factory, LayoutFactory layoutFactory, float width, float height) {
		super(row, factory, layoutFactory, width, height);
		result = new ExponentialInputState(factory, ThemeFonts.historyTextFont, ThemeColors.historyResultTextColor);
		getLayout().addChild(expression.resize(100, 50));
		getLayout().addChild(DecimalDisplay.createDisplay(layoutFactory, result).resize(100, 50));
		// attach sets the layout's size and position, so it runs only after both children are
		// added.
		attach();
	}

	@Override
	public void update(CalculationStep step) {
		// The result is refreshed before super.update, which updates the expression and lays the
		// row out again at its fixed size.
		result.update((FormattedNumber) DisplayFactory.toDisplay(step.getValue()));
		super.update(step);
	}
}
