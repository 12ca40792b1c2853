/*
 * Assembles a binding session from a catalog. The catalog's descriptors go into a registry that
 * fills lazily, and a view of that registry, exposing hosts rather than registrations, is passed
 * to each adapter factory and to the controller factory. The result is bundled into an AdBinding.
 * A host is created on the first lookup of its source type and reused for the rest of the session.
 */
package com.zenrolio.foundation.binding.core.registration;

import com.zenrolio.foundation.binding.core.AdBinding;
import com.zenrolio.foundation.binding.core.AdHost;
import com.zenrolio.foundation.binding.core.AdSession;
import com.zenrolio.foundation.binding.core.BindingCatalog;
import com.zenrolio.foundation.binding.core.BindingDescriptor;
import com.zenrolio.foundation.binding.core.BindingFactory;
import com.zenrolio.foundation.binding.core.ControllerFactory;
import com.zenrolio.foundation.binding.core.ObjectRegistry;
import com.zenrolio.foundation.container.resolver.ContainerResolver;
import com.zenrolio.foundation.layout.LayoutNode;
import com.zenrolio.foundation.util.Iterables;

import com.zenrolio.foundation.util.functions.Function;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class ContainerBuilder {
	private ContainerResolver resolver;

	public ContainerBuilder(ContainerResolver resolver) {
		this.resolver = resolver;
	}

	public AdBinding build(LayoutNode sourceElement, BindingCatalog catalog) {
		BindingRegistry adapters = new BindingRegistry(resolver, catalog.getBindings());
		RegistryView resources = new RegistryView(adapters);
		// One binding per adapter factory, in the catalog's order; all of them share the same view
		// and therefore the same cached hosts.
		LinkedList factories = new LinkedList();
		for (BindingFactory adapterFactory : (Iterable<BindingFactory>) catalog.getAdapters()) {
			factories.add(adapterFactory.createBinding(resources));
		}

		// The controller is built after the adapter bindings and from the same view, so its
		// lookups and theirs see one set of hosts.
		ControllerFactory descriptor = catalog.createDescriptor(resolver);
		AdSession controller = descriptor.createController(sourceElement, resources);
		return new AdBinding(controller, adapters, factories, resolver);
	}

	/**
	 * Maps source types to descriptors up front and to registrations on demand; if two descriptors
	 * share a source type, the later put replaces the earlier one.
	 */
	private class BindingRegistry implements ObjectRegistry {
		private final ContainerResolver resolver;
		private final Map descriptors;
		private final Map registrations;

		public BindingRegistry(ContainerResolver resolver, Iterable descriptors) {
			this.resolver = resolver;

			this.descriptors = new HashMap();
			for (Object item : descriptors) {
				BindingDescriptor descriptor = (BindingDescriptor) item;
				this.descriptors.put(descriptor.getSourceType(), descriptor);
			}

			this.registrations = new HashMap(this.descriptors.size());
		}

		/**
		 * Returns the cached registration, or builds the host from the descriptor and caches it; a
		 * type with no descriptor yields null and is not cached, so asking again repeats the
		 * lookup.
		 */
		public Registration resolve(Class resourceType) {
			Registration registration = (Registration) registrations.get(resourceType);

			if (registration == null) {
				BindingDescriptor descriptor = (BindingDescriptor) descriptors.get(resourceType);

				if (descriptor != null) {
					AdHost binding = descriptor.createBinding(resolver);
					registration = new Registration(descriptor, binding);
					registrations.put(resourceType, registration);
				}
			}

			return registration;
		}

		@Override
		public Iterable getItems() {
			// Lists only registrations already resolved: with descriptors for A and B and only A
			// resolved, one item comes back.
			return registrations.values();
		}

		@Override
		public Object resolve(Object id) {
			// The cast picks the Class overload; without it this call would bind to itself and
			// recurse.
			return resolve((Class) id);
		}
	}

	private static class RegistryView implements ObjectRegistry {
		private BindingRegistry registry;

		public RegistryView(BindingRegistry registry) {
			this.registry = registry;
		}

		/**
		 * Unwraps the registration so callers see only the host, or null for an unknown type.
		 */
		public AdHost resolve(Class resourceType) {
			Registration registration = registry.resolve(resourceType);
			return registration == null ? null : registration.getValue();
		}

		@Override
		public Iterable getItems() {
			// Each registration is mapped to its host, so the items follow the registry's resolved
			// set.
			return Iterables.map(registry.getItems(), new Function() {
				@Override
				public Object apply(Object input) {
					Registration item = (Registration) input;
					return item.getValue();
				}
			});
		}

		@Override
		public Object resolve(Object id) {
			return resolve((Class) id);
		}
	}
}
