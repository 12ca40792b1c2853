/*
 * Gives access to a component's container resolver for dependency lookups.
 */
package com.zenrolio.foundation.module.api;

import com.zenrolio.foundation.container.resolver.ContainerResolver;

public interface ScopeProvider {

    ContainerResolver getScope();
}
