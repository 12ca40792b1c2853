/*
 * Ties an AdSession to registered ad hosts and extra bindings. The constructor creates a child
 * container of the given context, registers this instance in it and keeps its resolver. bind shows
 * the session, renders each registry item with a Handle resolved from that child container, binds
 * each Binding against it, and then sets itself as the session's listener. findBinding looks items
 * up in the registry, while getBinder resolves binders from the parent context rather than the
 * child.
 */
package com.zenrolio.foundation.binding.core;

import com.zenrolio.foundation.binding.core.entries.Binding;
import com.zenrolio.foundation.binding.core.registration.Registration;
import com.zenrolio.foundation.container.ManagedContainer;
import com.zenrolio.foundation.container.resolver.ContainerResolver;
import com.zenrolio.foundation.layout.LayoutElement;
import com.zenrolio.foundation.binding2.LayoutScheduler;
import java.util.Iterator;

public class AdBinding implements BinderProvider, BindingResolver
{
	private final ObjectRegistry registry;
	private final AdSession controller;
	private final ContainerResolver context;
	private final ContainerResolver container;
	private final Iterable bindings;

	public AdBinding(AdSession controller, ObjectRegistry registry,
			Iterable bindings, ContainerResolver context)
	{
		this.controller = controller;
		this.registry = registry;
		this.bindings = bindings;
		this.context = context;
		ManagedContainer container = this.context.createChild("Binding");
		// Registering this instance lets anything resolved from the child container during bind
		// receive this AdBinding.
		container.register(AdBinding.class).toInstance(this);
		this.container = container.getResolver();
	}

	public LayoutElement getView()
	{
		return controller.getView();
	}

	public void detach()
	{
		controller.hide();
	}

	public void bind(LayoutScheduler flushable)
	{
		controller.show();

		Iterator i = registry.getItems().iterator();
		while (i.hasNext())
		{
			Registration item = (Registration) i.next();
			Class key = item.getKey().getTargetType();
			// Handles come from the child container, keyed by the registration's target type.
			Handle handle = (Handle) container.resolve(key);
			AdHost binding = (AdHost) item.getValue();
			binding.render(flushable, handle);
		}

		Iterator j = bindings.iterator();
		while (j.hasNext())
		{
			Binding binding = (Binding) j.next();
			binding.bind(flushable, container);
		}
		
		// The session gets this as its BinderProvider only after every host has rendered and every
		// binding has been bound.
		controller.setListener(this);
	}

	@Override
	public AdHost findBinding(Class type)
	{
		Registration item = (Registration) registry.resolve(type);
		if (item == null)
		{
			return null;
		}
		// type.cast throws ClassCastException when the registered value is not of the requested
		// type.
		return (AdHost) type.cast(item.getValue());
	}

	@Override
	public Binder getBinder(Class type)
	{
		return (Binder) context.resolve(type);
	}
}
