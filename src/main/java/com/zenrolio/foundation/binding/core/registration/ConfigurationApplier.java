/*
 * A single-method callback that receives a managed container to act on.
 */
package com.zenrolio.foundation.binding.core.registration;

import com.zenrolio.foundation.container.ManagedContainer;

public interface ConfigurationApplier {
	void apply(ManagedContainer container);
}
