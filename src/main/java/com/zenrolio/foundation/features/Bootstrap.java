/*
 * Registers the default bindings, with Flags resolving to DisabledFlags and Lifecycle to
 * DefaultLifecycle.
 */
package com.zenrolio.foundation.features;

import com.zenrolio.foundation.container.ManagedContainer;

public class Bootstrap
{

	public static void register(ManagedContainer container)
	{
		container.register(Flags.class).to(DisabledFlags.class);
		container.register(Lifecycle.class).to(DefaultLifecycle.class);
	}
}
