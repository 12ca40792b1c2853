/*
 * Resolves the registered type by resolving a different target type through the same resolver, so
 * the target's own registration decides what object comes back. It never calls markAsTransient and
 * stays a singleton registration. As a result, ManagedContainer does not copy it into child
 * containers, and the target is resolved through the resolver of the container that holds it.
 */
package com.zenrolio.foundation.container.registration;

import com.zenrolio.foundation.util.StringHelper;

public class RedirectRegistration extends TypedRegistration {
   private final Class redirectType;

   public RedirectRegistration(Class registeredType, Class redirectType, Lockable lifetime) {
      super(registeredType, lifetime);
      this.redirectType = redirectType;
   }

   protected RedirectRegistration(Class registeredType, Class redirectType, Lockable lifetime, RedirectRegistration priorRegistration) {
      super(registeredType, lifetime, priorRegistration);
      this.redirectType = redirectType;
   }

   @Override
   protected RegistrationBase clone(Lockable newLifetime) {
      return new RedirectRegistration(this.getRegisteredType(), this.redirectType, newLifetime, this);
   }

   @Override
   protected ObjectFactory createObjectFactory() {
      // No type check happens here. ContainerResolver.resolve casts to the requested type, so a
      // target that is not assignable throws ClassCastException when resolved.
      return new ResolveFromObjectFactory(this.getRegisteredType(), this.redirectType);
   }

   @Override
   public String toString() {
      return StringHelper.safeFormat("Resolve %s from %s.", new Object[]{this.getRegisteredType().getName(), this.redirectType.getName()});
   }
}
