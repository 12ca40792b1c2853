/*
 * Describes one binding by its source and target types and creates its AdHost from a container.
 */
package com.zenrolio.foundation.binding.core;

import com.zenrolio.foundation.container.resolver.ContainerResolver;

public interface BindingDescriptor 
{
	AdHost createBinding(ContainerResolver container);

	Class getTargetType();

	Class getSourceType();
}
