package com.zenrolio.foundation.module;

import com.zenrolio.foundation.container.ManagedContainer;
import com.zenrolio.foundation.container.resolver.ContainerResolver;
import com.zenrolio.foundation.module.api.ScopeProvider;
import com.zenrolio.foundation.util.OnceDisposable;

/**
 * Owns a container scope. A null parent makes this the root scope; otherwise the scope is a child
 * of the parent's, named after the concrete class.
 */
public class ScopedComponent extends OnceDisposable implements ScopeProvider {

    protected ManagedContainer registry;

    public ScopedComponent(ScopeProvider parent) {
        if (parent == null) {
            registry = new ManagedContainer("root");
        } else {
            // getClass() returns the runtime subclass, so each subclass gets its own child scope
            // name.
            registry = parent.getScope().createChild(getClass().getName());
        }
    }

    @Override
    protected void onFirstDispose() {
        // Only the own registry is disposed. The parent scope is handed in, may be shared with
        // other components, and stays with its owner.
        dispose(registry);
        super.onFirstDispose();
    }

    @Override
    public ContainerResolver getScope() {
        return registry.getResolver();
    }
}
