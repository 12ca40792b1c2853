/*
 * Inline calculation display that keeps the shared component's behaviour, passing false to turn
 * its animation off.
 */
package com.zenrolio.calculator.ui.panels;

import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.layout.LayoutFactory;
import com.zenrolio.foundation.async.IdleValueUpdaterFactory;

public class InlineDisplay extends InlineDisplayComponent {

	public InlineDisplay(ElementFactory factory, LayoutFactory layoutFactory, IdleValueUpdaterFactory idleValueUpdaterFactory) {
		super(factory, layoutFactory, idleValueUpdaterFactory, false);
	}
}
