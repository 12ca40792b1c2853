/*
 * The contract ManagedContainer stores per type: the key type, how to produce the object, whether
 * it is shared, and how to copy it onto another lifetime.
 */
package com.zenrolio.foundation.container.registration;

import com.zenrolio.foundation.container.resolver.ContainerResolver;

public interface Registration {
    Class getRegisteredType();

    RegistrationBase withLifetime(Lockable lifetime);

    Object resolve(ContainerResolver resolver);

    boolean isSingleton();
}
