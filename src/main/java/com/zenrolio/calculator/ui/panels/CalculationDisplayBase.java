/*
 * Base for calculation displays that own one operation view, built from the given font, color,
 * left padding flag and layout name, and serve it as the host's view; subclasses supply render and
 * feed the view.
 */
package com.zenrolio.calculator.ui.panels;

import com.zenrolio.calculator.display.OperationView;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.layout.LayoutElement;
import com.zenrolio.foundation.layout.LayoutFactory;
import com.zenrolio.foundation.layout.LayoutNode;
import com.zenrolio.foundation.layout.NamedResource;
import com.zenrolio.foundation.layout.ThemeColor;
import com.zenrolio.foundation.binding.core.AdHost;

public abstract class CalculationDisplayBase implements AdHost
{
	protected final OperationView display;

	protected CalculationDisplayBase(ElementFactory elementFactory, LayoutFactory layoutFactory, NamedResource font, ThemeColor color, boolean padLeft, String layoutName) {
		this.display = new OperationView(elementFactory, layoutFactory, font, color, padLeft, layoutName);
	}

	@Override
	public LayoutElement getView2() {
		return display;
	}
	
	/**
	 * Delegates to the operation view's createView rather than returning the display itself.
	 */
	public LayoutNode getFrame()
	{
		return display.createView();
	}
}
