/*
 * Builds the compact history row: the inherited expression view fills the whole row at 100 by 100,
 * and attach lays it out once it is added.
 */
package com.zenrolio.calculator.ratePrompt;

import com.zenrolio.foundation.android.imageview.ViewControl;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.layout.LayoutFactory;

/**
 * Compact history row: the expression alone.
 */
public class ValuesRowHistoryItem extends HistoryItem {

	public ValuesRowHistoryItem(ViewControl row, ElementFactory factory, LayoutFactory layoutFactory, float width, float height) {
		super(row, factory, layoutFactory, width, height);
		getLayout().addChild(expression.resize(100, 100));
		attach();
	}
}
