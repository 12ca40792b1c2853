/*
 * Base for calculator keys: builds one button view from a RateAction through the element factory,
 * wraps it in a named ContentLayout sized 100 by 100, and reports that layout as its view.
 * Subclasses decide where the button's state comes from. The default render expects a
 * DisplayProvider and feeds its image to the button, while apply lets subclasses feed any Sink
 * instead.
 */
package com.zenrolio.calculator.ui.panels;

import com.zenrolio.calculator.providers.DisplayProvider;
import com.zenrolio.foundation.binding.core.AdHost;
import com.zenrolio.foundation.binding.core.Handle;
import com.zenrolio.foundation.binding2.LayoutScheduler;
import com.zenrolio.foundation.util.common.Sink;
import com.zenrolio.foundation.layout.ContentLayout;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.layout.FitMode;
import com.zenrolio.foundation.layout.LayoutElement;
import com.zenrolio.foundation.layout.LayoutScreen;
import com.zenrolio.foundation.layout.Priority;
import com.zenrolio.foundation.layout.RateAction;

public abstract class AbstractButton implements AdHost {

	private final LayoutScreen button;
	private final LayoutElement view;

	protected AbstractButton(ElementFactory elementFactory, RateAction rateAction) {
		// Keys built without an explicit priority get Priority.Normal.
		this(elementFactory, rateAction, Priority.Normal);
	}

	public AbstractButton(ElementFactory elementFactory, RateAction rateAction, Priority priority) {
		button = elementFactory.createButtonView(rateAction, FitMode.FitCenter, priority);
		// The layout is named after the action plus " Button", so an action named Equals gives
		// "Equals Button".
		view = new ContentLayout(button, rateAction.getName() + " Button").resize(100, 100);
	}

	@Override
	public LayoutElement getView2() {
		return view;
	}

	@Override
	public void render(LayoutScheduler layoutScheduler, Handle handle) {
		// The handle must be a DisplayProvider, or the cast throws ClassCastException.
		DisplayProvider displayProvider = (DisplayProvider) handle;
		button.onLayout(layoutScheduler, displayProvider.getImage());
	}

	public void apply(LayoutScheduler layoutScheduler, Sink command) {
		button.onLayout(layoutScheduler, command);
	}

}
