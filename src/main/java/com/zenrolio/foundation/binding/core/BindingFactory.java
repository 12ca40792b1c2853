/*
 * Creates a Binding from an ObjectRegistry.
 */
package com.zenrolio.foundation.binding.core;

import com.zenrolio.foundation.binding.core.entries.Binding;

public interface BindingFactory
{
	Binding createBinding(ObjectRegistry registry);
}
