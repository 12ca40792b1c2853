/*
 * Holds the registered type, the Lockable it is configured against, a singleton flag and a lazily
 * built ObjectFactory. The flag stays true unless markAsTransient runs. resolve creates the
 * factory on first use with double-checked locking and then delegates to it. Disposal disposes the
 * factory, which is still null if the registration was never resolved.
 */
package com.zenrolio.foundation.container.registration;

import com.zenrolio.foundation.container.resolver.ContainerResolver;
import com.zenrolio.foundation.util.OnceDisposable;

public abstract class RegistrationBase extends OnceDisposable implements Registration {
    private Class registeredType;
    private final Lockable lifetime;
    private boolean singleton;
    /**
     * volatile is required for the double-checked creation in resolve, so that other threads see a
     * fully built factory.
     */
    private volatile ObjectFactory factory;
    private final Object lock;

    protected RegistrationBase(Class registeredType, Lockable lifetime) {
        this.lifetime = lifetime;
        this.singleton = true;
        this.lock = new Object();
        this.registeredType = registeredType;
    }

    protected RegistrationBase(Class registeredType, Lockable lifetime, RegistrationBase priorRegistration) {
        this(registeredType, lifetime);
        // Only the singleton flag carries over, not the factory. A copy therefore starts with no
        // cached object.
        this.singleton = priorRegistration.isSingleton();
    }

    @Override
    public boolean isSingleton() {
        return this.singleton;
    }

    protected void markAsTransient() {
        this.ensureConfigurable();
        this.singleton = false;
    }

    @Override
    public Class getRegisteredType() {
        return this.registeredType;
    }

    @Override
    public RegistrationBase withLifetime(Lockable newLifetime) {
        return this.clone(newLifetime);
    }

    @Override
    public Object resolve(ContainerResolver container) {
        if (this.factory == null) {
            synchronized(lock) {
                if (this.factory == null) {
                    this.factory = this.createObjectFactory();
                }
            }
        }

        return this.factory.create(container);
    }

    protected abstract ObjectFactory createObjectFactory();

    protected abstract RegistrationBase clone(Lockable newLifetime);

    protected void ensureConfigurable() {
        // For registrations created by RegistrationBuilder, the lifetime is the container, which
        // locks on its first resolve.
        if (this.lifetime.isLocked()) {
            throw new RegistrationException("Cannot configure registrations after container is locked.");
        }
    }

    @Override
    protected void onFirstDispose() {
        this.dispose(this.factory);
        super.onFirstDispose();
    }
}
