/*
 * Abstract base that only hands its view to the delegating handler constructor.
 */
package com.zenrolio.calculator.ui.panels;

import com.zenrolio.foundation.layout.LayoutElement;
import com.zenrolio.foundation.transport.handler.wrappers.DelegatingHandler;

public abstract class ViewBase extends DelegatingHandler {

	protected ViewBase(LayoutElement view) {
		super(view);
	}

}
