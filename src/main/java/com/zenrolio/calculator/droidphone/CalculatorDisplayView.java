package com.zenrolio.calculator.droidphone;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.zenrolio.calculator.display2.CalculationStep;
import com.zenrolio.calculator.ratePrompt.FullHistoryItem;
import com.zenrolio.calculator.ratePrompt.ValuesRowHistoryItem;
import com.zenrolio.foundation.android.imageview.ViewControl;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.layout.LayoutFactory;
import com.zenrolio.foundation.layout.Receiver;

/**
 * One history row; isPeek picks a values-only row, otherwise the full history item.
 */
public class CalculatorDisplayView extends RelativeLayout implements Receiver
{
	private final com.zenrolio.calculator.ratePrompt.HistoryItem controller;

	public CalculatorDisplayView(Context context, ElementFactory factory, LayoutFactory textLayoutFactory, boolean isPeek, float width,
			float height)
	{
		super(context);

		// Sizes are truncated to whole pixels, so a width of 120.7 becomes 120.
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams((int) width, (int) height);
		setLayoutParams(layoutParams);

		this.controller = isPeek ? new ValuesRowHistoryItem(new ViewControl(this), factory, textLayoutFactory, width, height) : new FullHistoryItem(
				new ViewControl(this), factory, textLayoutFactory, width, height);
		// The list clicks a row only when no view in it takes focus, as the expression's scroll view does.
		setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
	}

	/**
	 * A touch on the row goes to the list, which restores the row's calculation, and not to the
	 * expression's scroll view.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		return true;
	}

	@Override
	public void receive(Object value)
	{
		// Any value that is not a CalculationStep throws ClassCastException.
		controller.update((CalculationStep) value);
	}
}
