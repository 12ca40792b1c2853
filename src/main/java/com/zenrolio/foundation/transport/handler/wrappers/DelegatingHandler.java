/*
 * Wraps a LayoutElement as an AdHost that returns the element from getView2 and does nothing when
 * render is called.
 */
package com.zenrolio.foundation.transport.handler.wrappers;

import com.zenrolio.foundation.binding.core.AdHost;
import com.zenrolio.foundation.binding.core.Handle;
import com.zenrolio.foundation.binding2.LayoutScheduler;
import com.zenrolio.foundation.layout.LayoutElement;

public class DelegatingHandler implements AdHost {
	private LayoutElement delegate;

	/**
	 * Protected, so only subclasses or code in this package can create instances.
	 */
	protected DelegatingHandler(LayoutElement element) {
		this.delegate = element;
	}

	public LayoutElement getView2() {
		return this.delegate;
	}

	public void render(LayoutScheduler scheduler, Handle handle) {
	}
}
