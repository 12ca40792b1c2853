/*
 * Always returns the one non-null object given at construction and ignores the resolver. It does
 * not override reset, so disposing this factory leaves the object alone; InstanceRegistration
 * decides whether to dispose it.
 */
package com.zenrolio.foundation.container.registration;

import com.zenrolio.foundation.container.resolver.ContainerResolver;
import com.zenrolio.foundation.util.logging.Contract;
import com.zenrolio.foundation.util.logging.Logger;
import com.zenrolio.foundation.util.logging.LoggerFactory;

class StaticInstanceObjectFactory extends ObjectFactory {
   private static final Logger log = LoggerFactory.createLogger("StaticInstanceObjectFactory");
   private final Object instance;

   public StaticInstanceObjectFactory(Object instance) {
      Contract.requireNotNull(instance);
      this.instance = instance;
   }

   @Override
   public Object create(ContainerResolver container) {
      log.debug("Returning static instance of %s", new Object[]{this.instance.getClass().getName()});
      return this.instance;
   }
}
