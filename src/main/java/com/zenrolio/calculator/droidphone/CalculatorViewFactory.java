/*
 * Creates the rows of the calculation history list. createLayout wraps each requested size in a
 * CalculatorDisplayView, passing this factory as the element factory and a fresh ScrollViewFactory
 * for text. isPeek decides whether the row shows only the values row or the full history item. The
 * base ImageControlFactory receives the view factory, gesture observer and lifecycle events
 * unchanged.
 */
package com.zenrolio.calculator.droidphone;

import android.content.Context;

import com.zenrolio.calculator.ui.ScreenLayoutFactory;
import com.zenrolio.foundation.android.imageview.ImageControlFactory;
import com.zenrolio.foundation.android.imageview.ScrollViewFactory;
import com.zenrolio.foundation.android.imageview.ThemedViewFactory;
import com.zenrolio.foundation.binding.core.LifecycleEvents;
import com.zenrolio.foundation.layout.ResourcePriorityPolicy;
import com.zenrolio.foundation.util.functions.ValueAction;
import com.zenrolio.foundation.layout.Receiver;

public class CalculatorViewFactory extends ImageControlFactory implements ScreenLayoutFactory
{
	public CalculatorViewFactory(Context context, ThemedViewFactory viewFactory, ValueAction gestureObserver,
			LifecycleEvents lifecycleEvents)
	{
		// Each factory gets its own new ResourcePriorityPolicy instance; it is not shared between
		// factories.
		super(context, viewFactory, gestureObserver, new ResourcePriorityPolicy(), lifecycleEvents);
	}

	@Override
	public Receiver createLayout(float width, float height, boolean isPeek)
	{
		Context context = getContext();

		// A new ScrollViewFactory is made on every call, so rows do not share a text layout
		// factory.
		return new CalculatorDisplayView(context, this, new ScrollViewFactory(context), isPeek, width, height);
	}
}
