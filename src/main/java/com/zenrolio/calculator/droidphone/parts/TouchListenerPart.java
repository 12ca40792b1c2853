/*
 * On attach, sends touches on the host's container view to a PinchScaler that acts on the
 * calculator display's text view. Both Android views are read from the tags of their layout views,
 * and the key view is found through the binding resolver.
 */
package com.zenrolio.calculator.droidphone.parts;

import android.view.View;

import com.zenrolio.calculator.droidphone.gestures.PinchScaler;
import com.zenrolio.calculator.ui.panels.CalculatorKeyView;
import com.zenrolio.foundation.binding.core.AdHost;
import com.zenrolio.foundation.binding.core.Binder;
import com.zenrolio.foundation.binding.core.BindingResolver;
import com.zenrolio.foundation.binding2.LayoutScheduler;

public class TouchListenerPart implements Binder {

	private BindingResolver viewRegistry;

	public TouchListenerPart(BindingResolver viewRegistry) {
		this.viewRegistry = viewRegistry;
	}

	@Override
	public void attach(LayoutScheduler scheduler, AdHost host) {
		// Get touch responding view.
		CalculatorKeyView view = (CalculatorKeyView) viewRegistry.findBinding(CalculatorKeyView.class);
		// Assumes a CalculatorKeyView binding is registered; the tag of its view holds the display
		// text view that the scaler changes.
		View displayTextView = (View) view.getView2().getView().getTag();

		View viewContainer = (View) host.getView2().getView().getTag();

		// Bind container view touch listener to feed touch events into the textview.
		viewContainer.setOnTouchListener(new PinchScaler(displayTextView));
	}
}
