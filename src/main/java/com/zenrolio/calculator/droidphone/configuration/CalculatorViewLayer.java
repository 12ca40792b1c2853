/*
 * Scoped component over a ServiceConfiguration that binds Flags to DisabledFlags and Lifecycle to
 * DefaultLifecycle, then passes its registry to the callback so callers add their own bindings.
 */
package com.zenrolio.calculator.droidphone.configuration;

import com.zenrolio.foundation.module.ScopedComponent;
import com.zenrolio.foundation.features.DefaultLifecycle;
import com.zenrolio.foundation.features.DisabledFlags;
import com.zenrolio.foundation.features.Flags;
import com.zenrolio.foundation.features.Lifecycle;

import com.zenrolio.foundation.util.functions.ValueAction;

public class CalculatorViewLayer extends ScopedComponent {
	
	@SuppressWarnings("unchecked")
	public CalculatorViewLayer(ServiceConfiguration services, ValueAction callback) {
		super(services);
		registry.register(Flags.class).to(DisabledFlags.class);
		registry.register(Lifecycle.class).to(DefaultLifecycle.class);
		// A null callback leaves only the two defaults.
		if (callback != null)
			callback.invoke(registry);
	}
}
