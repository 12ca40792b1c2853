/*
 * Callback given a descriptor and a type each time a registration announces one.
 */
package com.zenrolio.foundation.binding.core.registration;

import com.zenrolio.foundation.binding.core.BindingDescriptor;

public interface RegistrationListener {
	public void register(BindingDescriptor descriptor, Class viewType);
}
