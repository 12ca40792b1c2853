/*
 * Fluent registration: to() replaces the target type, and each as() call reports this registration
 * and the type to the listener, with no check for repeats.
 */
package com.zenrolio.foundation.binding.core.registration;

public class ScopedTypeRegistration extends TypeRegistration implements ScopedRegistrar, TypeRegistrar {
	private final RegistrationListener listener;

	public ScopedTypeRegistration(RegistrationListener listener, Class viewModelType) {
		super(viewModelType);
		this.listener = listener;
	}

	@Override
	public TypeRegistrar to(Class viewModelType) {
		setTargetType(viewModelType);
		return this;
	}

	@Override
	public TypeRegistrar as(Class controlType) {
		listener.register(this, controlType);
		return this;
	}
}
