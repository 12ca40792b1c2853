/*
 * Immutable pair of a descriptor and the host it created; the builder's registry caches one per
 * source type and hands out only the host.
 */
package com.zenrolio.foundation.binding.core.registration;

import com.zenrolio.foundation.binding.core.AdHost;
import com.zenrolio.foundation.binding.core.BindingDescriptor;

public class Registration {
	private final BindingDescriptor key;
	private final AdHost value;

	public Registration(BindingDescriptor key, AdHost value) {
		this.key = key;
		this.value = value;
	}

	public BindingDescriptor getKey() {
		return key;
	}

	public AdHost getValue() {
		return value;
	}
}
