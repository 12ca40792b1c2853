package com.zenrolio.foundation.container.resolver;

import com.zenrolio.foundation.container.ManagedContainer;

public abstract class ContainerResolver {
   public <T> T resolve(Class<T> type) {
      // The cast throws ClassCastException when the result is not of the requested type.
      return type.cast(this.resolveRegistered(type));
   }

   /**
    * Null when no container in the chain has a registration for the type; unlike resolve, an
    * unregistered type is not constructed.
    */
   public <T> T tryResolve(Class<T> type) {
      return this.isRegistered(type) ? this.resolve(type) : null;
   }

   /**
    * Always yields a newly created object rather than a stored registration.
    */
   public Object instantiate(Class type) {
      return type.cast(this.createInstance(type));
   }

   public abstract ManagedContainer createChild(String name);

   public abstract Object resolveRegistered(Class type);

   public abstract boolean isRegistered(Class type);

   public abstract Object createInstance(Class type);
}
