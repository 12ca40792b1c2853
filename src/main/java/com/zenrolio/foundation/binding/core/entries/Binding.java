package com.zenrolio.foundation.binding.core.entries;

import com.zenrolio.foundation.binding2.LayoutScheduler;
import com.zenrolio.foundation.container.resolver.ContainerResolver;

/**
 * One binder's attach step, run by AdBinding with its scheduler and child container.
 */
public interface Binding
{
	void bind(LayoutScheduler scheduler, ContainerResolver container);
}
