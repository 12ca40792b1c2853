/*
 * Links one binder with one registered host: the binder comes from the container by the stored
 * type, and the host comes from the registry by the descriptor's source type. Whichever side can
 * attach does the attaching.
 */
package com.zenrolio.foundation.binding.core.registration;

import com.zenrolio.foundation.binding.core.AdHost;
import com.zenrolio.foundation.binding.core.Attacher;
import com.zenrolio.foundation.binding.core.Binder;
import com.zenrolio.foundation.binding.core.BindingDescriptor;
import com.zenrolio.foundation.binding.core.ObjectRegistry;
import com.zenrolio.foundation.binding.core.entries.Binding;
import com.zenrolio.foundation.container.resolver.ContainerResolver;
import com.zenrolio.foundation.binding2.LayoutScheduler;

public class BindingResolver implements Binding {
	private final Class sourceType;
	private final BindingDescriptor descriptor;
	private final ObjectRegistry registry;

	public BindingResolver(Class sourceType, BindingDescriptor descriptor, ObjectRegistry registry) {
		this.sourceType = sourceType;
		this.descriptor = descriptor;
		this.registry = registry;
	}

	@Override
	public void bind(LayoutScheduler creationContext, ContainerResolver container) {
		// Both lookups run on every bind call, so whether the host is shared or new depends on the
		// registry.
		Binder binder = (Binder) container.resolve(sourceType);
		AdHost source = (AdHost) registry.resolve(descriptor.getSourceType());

		// A host that is an Attacher drives the attach itself; any other host, including null, is
		// handed to the binder.
		if (source instanceof Attacher) {
			((Attacher) source).attach(creationContext, binder);

		} else {
			binder.attach(creationContext, source);
		}
	}
}
