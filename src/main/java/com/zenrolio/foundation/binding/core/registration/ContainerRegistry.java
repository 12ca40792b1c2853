/*
 * Collects fluent type registrations and the binder factories they announce, and serves both as a
 * catalog. Each registration targets the default model type until to() changes it. Each as() call
 * on a registration appends one TypeBindingFactory through the shared listener.
 */
package com.zenrolio.foundation.binding.core.registration;

import com.zenrolio.foundation.binding.core.BindingCatalog;
import com.zenrolio.foundation.binding.core.BindingDescriptor;
import com.zenrolio.foundation.binding.core.ControllerFactory;
import com.zenrolio.foundation.container.resolver.ContainerResolver;

import java.util.LinkedList;

public class ContainerRegistry implements BindingCatalog {
	private final LinkedList registrations;
	private final LinkedList factories;
	private final RegistrationListener listener;
	private final Class defaultType;
	private Class controllerType;

	public ContainerRegistry(Class defaultModelType) {
		defaultType = defaultModelType;
		registrations = new LinkedList();
		factories = new LinkedList();
		listener = new FactoryCollector();
	}

	public ScopedRegistrar bind(Class controlType) {
		ScopedTypeRegistration registration = new ScopedTypeRegistration(listener, controlType);
		registration.to(defaultType);
		registrations.add(registration);
		return registration;
	}

	public void setControllerType(Class controllerType) {
		this.controllerType = controllerType;
	}

	@Override
	public ControllerFactory createDescriptor(ContainerResolver container) {
		// Instantiates whatever controller type was last set, so setControllerType must run first.
		return (ControllerFactory) container.instantiate(controllerType);
	}

	@Override
	public Iterable getBindings() {
		// The live lists are returned, so registrations made later still show up.
		return registrations;
	}

	@Override
	public Iterable getAdapters() {
		return factories;
	}

	private class FactoryCollector implements RegistrationListener {
		@Override
		public void register(BindingDescriptor descriptor, Class resourceType) {
			factories.add(new TypeBindingFactory(resourceType, descriptor));
		}
	}
}
