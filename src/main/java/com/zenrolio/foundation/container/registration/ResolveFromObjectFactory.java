/*
 * Forwards every create to the resolver for the target type. Nothing is cached here, so the
 * lifetime of the returned object follows the target's registration.
 */
package com.zenrolio.foundation.container.registration;

import com.zenrolio.foundation.container.resolver.ContainerResolver;
import com.zenrolio.foundation.util.logging.Logger;
import com.zenrolio.foundation.util.logging.LoggerFactory;

public class ResolveFromObjectFactory extends ObjectFactory {
    private static final Logger log = LoggerFactory.createLogger("ResolveFromObjectFactory");
    private final Class registeredType;
    private final Class resolveType;

    public ResolveFromObjectFactory(Class registeredType, Class resolveType) {
        this.registeredType = registeredType;
        this.resolveType = resolveType;
    }

    @Override
    public Object create(ContainerResolver container) {
        // The log names the registered type, not the target that is actually resolved.
        log.debug("Returning cast instance of %s", new Object[]{this.registeredType.getName()});
        return container.resolve(this.resolveType);
    }
}
