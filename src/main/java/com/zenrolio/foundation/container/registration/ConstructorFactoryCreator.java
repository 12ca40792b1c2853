/*
 * Creates instances of one type by reflection. The constructor is chosen once, when this object is
 * built, so a type with no usable constructor fails at registration time. Each create then
 * resolves the constructor's parameters from the given resolver, invokes it and type-checks the
 * result with cast.
 */
package com.zenrolio.foundation.container.registration;

import com.zenrolio.foundation.container.resolver.ContainerResolver;

import java.lang.reflect.Constructor;

public class ConstructorFactoryCreator implements FactoryCreator {
   private final Class type;
   private final Constructor constructor;
   private final Class[] parameterTypes;

   public ConstructorFactoryCreator(Class type) {
      this.type = type;
      this.constructor = Instantiator.findConstructor(this.type);
      // Parameter types are cached so that each create skips the reflective lookup.
      this.parameterTypes = this.constructor.getParameterTypes();
   }

   @Override
   public Object create(ContainerResolver resolver) {
      Object instance = Instantiator.invoke(this.constructor, this.parameterTypes, resolver);
      return this.type.cast(instance);
   }
}
