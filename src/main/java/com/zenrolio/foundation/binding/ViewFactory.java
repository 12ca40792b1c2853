/*
 * Produces a LayoutNode view on request.
 */
package com.zenrolio.foundation.binding;

import com.zenrolio.foundation.layout.LayoutNode;

public interface ViewFactory
{
	LayoutNode createView();
}
