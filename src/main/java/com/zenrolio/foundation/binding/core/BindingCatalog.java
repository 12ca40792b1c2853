/*
 * Supplies bindings and adapters, and builds a ControllerFactory from a container resolver.
 */
package com.zenrolio.foundation.binding.core;

import com.zenrolio.foundation.container.resolver.ContainerResolver;

public interface BindingCatalog
{
	Iterable getBindings();

	Iterable getAdapters();

	ControllerFactory createDescriptor(ContainerResolver container);
}
