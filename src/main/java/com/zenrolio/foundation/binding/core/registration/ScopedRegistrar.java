package com.zenrolio.foundation.binding.core.registration;

import com.zenrolio.foundation.binding.core.BindingDescriptor;

/**
 * Returned by ContainerRegistry.bind. to replaces the target type; each as adds another binder.
 */
public interface ScopedRegistrar extends BindingDescriptor {
	/**
	 * Sets the target type of the registration.
	 * @param viewModelType The target type.
	 */
	TypeRegistrar to(Class viewModelType);

	/**
	 * Adds a binding of the given binder type to this registration.
	 * @param controlType The binder type.
	 */
	public TypeRegistrar as(Class controlType);
}
