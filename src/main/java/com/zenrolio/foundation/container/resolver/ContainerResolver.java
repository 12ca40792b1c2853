package com.zenrolio.foundation.container.resolver;

import com.zenrolio.foundation.container.ManagedContainer;

public abstract class ContainerResolver {
   public Object resolve(Class type) {
      // The cast throws ClassCastException when the result is not of the requested type.
      return type.cast(this.resolveRegistered(type));
   }

   /**
    * Always yields a newly created object rather than a stored registration.
    */
   public Object instantiate(Class type) {
      return type.cast(this.createInstance(type));
   }

   public abstract ManagedContainer createChild(String name);

   public abstract Object resolveRegistered(Class type);

   public abstract Object createInstance(Class type);
}
