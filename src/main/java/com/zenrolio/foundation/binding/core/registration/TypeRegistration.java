/*
 * Descriptor keyed by a fixed source type, whose target type stays null until a subclass sets it.
 * Building a host asks the container to instantiate the source type on every call, so any reuse
 * depends on the caller caching the result.
 */
package com.zenrolio.foundation.binding.core.registration;

import com.zenrolio.foundation.binding.core.AdHost;
import com.zenrolio.foundation.binding.core.BindingDescriptor;
import com.zenrolio.foundation.container.resolver.ContainerResolver;

public class TypeRegistration implements BindingDescriptor {
	private Class targetType;
	private final Class sourceType;

	protected TypeRegistration(Class sourceType) {
		this.sourceType = sourceType;
	}

	@Override
	public Class getSourceType() {
		return sourceType;
	}

	@Override
	public Class getTargetType() {
		return targetType;
	}

	protected void setTargetType(Class targetType) {
		this.targetType = targetType;
	}

	@Override
	public AdHost createBinding(ContainerResolver container) {
		return (AdHost) container.instantiate(sourceType);
	}
}
