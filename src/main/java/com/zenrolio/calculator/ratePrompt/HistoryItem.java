package com.zenrolio.calculator.ratePrompt;

import com.zenrolio.calculator.display.OperationView;
import com.zenrolio.calculator.display2.CalculationStep;
import com.zenrolio.calculator.themes.ThemeColors;
import com.zenrolio.calculator.themes.ThemeFonts;
import com.zenrolio.foundation.android.imageview.ViewControl;
import com.zenrolio.foundation.layout.ContainerLayout;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.layout.LayoutFactory;
import com.zenrolio.foundation.layout.Point2;
import com.zenrolio.foundation.layout.Size;
import com.zenrolio.foundation.layout.VerticalSplitLayout;

/**
 * One history row: the saved calculation's expression in the history font, laid out on the row's
 * view at the row's size.
 */
public abstract class HistoryItem {

	protected final OperationView expression;
	private final ContainerLayout layout;
	private final Size size;

	protected HistoryItem(ViewControl row, ElementFactory factory, LayoutFactory layoutFactory, float width, float height) {
		expression = new OperationView(factory, layoutFactory, ThemeFonts.historyTextFont, ThemeColors.historyTextColor, false, "HistoryExpression");
		layout = new VerticalSplitLayout(row, "HistoryItem");
		size = new Size(width, height);
	}

	protected ContainerLayout getLayout() {
		return layout;
	}

	/**
	 * Attaches the row's parts to its view once they are added.
	 */
	protected void attach() {
		layout.setView(null);
		layout.setSize(size);
		layout.updatePosition(Point2.ZERO);
	}

	public void update(CalculationStep step) {
		expression.update(step.getState());
		layout.setSize(size);
		layout.updatePosition(Point2.ZERO);
	}
}
