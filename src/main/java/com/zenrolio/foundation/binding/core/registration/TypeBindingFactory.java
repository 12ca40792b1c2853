/*
 * Keeps a binder type and a descriptor, and on each createBinding call returns a new
 * BindingResolver over the registry passed in, so one factory can serve several registries.
 */
package com.zenrolio.foundation.binding.core.registration;

import com.zenrolio.foundation.binding.core.BindingDescriptor;
import com.zenrolio.foundation.binding.core.BindingFactory;
import com.zenrolio.foundation.binding.core.ObjectRegistry;

public class TypeBindingFactory implements BindingFactory {

	private final Class sourceType;
	private final BindingDescriptor descriptor;

	public TypeBindingFactory(Class sourceType, BindingDescriptor descriptor) {
		this.sourceType = sourceType;
		this.descriptor = descriptor;
	}

	@Override
	public BindingResolver createBinding(ObjectRegistry registry) {
		return new BindingResolver(sourceType, descriptor, registry);
	}

}
