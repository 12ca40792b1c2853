/*
 * Produces an object, resolving any dependencies through the resolver passed in.
 */
package com.zenrolio.foundation.container.registration;

import com.zenrolio.foundation.container.resolver.ContainerResolver;

public interface FactoryCreator {
   Object create(ContainerResolver resolver);
}
