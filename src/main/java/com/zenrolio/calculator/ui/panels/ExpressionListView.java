/*
 * Button at normal priority wired to a rate action, whose rendering shows the image supplied by
 * the bound display provider.
 */
package com.zenrolio.calculator.ui.panels;

import com.zenrolio.calculator.providers.DisplayProvider;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.layout.Priority;
import com.zenrolio.foundation.layout.RateAction;
import com.zenrolio.foundation.binding2.LayoutScheduler;
import com.zenrolio.foundation.binding.core.Handle;

public class ExpressionListView extends AbstractButton {

	public ExpressionListView(ElementFactory factory, RateAction rateAction) {
		super(factory, rateAction, Priority.Normal);
	}


	@Override
	public void render(LayoutScheduler renderScheduler, Handle managedObject) {
		DisplayProvider dp = (DisplayProvider) managedObject;
		apply(renderScheduler, dp.getImage());
	}

}
