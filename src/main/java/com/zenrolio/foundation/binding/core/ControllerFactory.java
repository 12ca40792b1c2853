/*
 * Creates an AdSession for a view and its object registry.
 */
package com.zenrolio.foundation.binding.core;

import com.zenrolio.foundation.layout.LayoutNode;

public interface ControllerFactory
{
	AdSession createController(LayoutNode view,
			ObjectRegistry registry);
}
