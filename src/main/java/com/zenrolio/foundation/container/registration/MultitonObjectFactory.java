/*
 * Calls the creator on every create, so each resolve yields a new object and nothing is cached. It
 * keeps ObjectFactory's empty reset, so disposing this factory leaves the objects it produced
 * untouched.
 */
package com.zenrolio.foundation.container.registration;

import com.zenrolio.foundation.container.resolver.ContainerResolver;
import com.zenrolio.foundation.util.logging.Logger;
import com.zenrolio.foundation.util.logging.LoggerFactory;

public class MultitonObjectFactory extends ObjectFactory {
   private static final Logger log = LoggerFactory.createLogger("MultitonObjectFactory");
   private final FactoryCreator factoryCreator;
   private Class type;
   /**
    * The implementation type is stored only for getImplementationType, and create never reads it.
    */
   private Class implementationType;

   public MultitonObjectFactory(Class type, Class implementationType, FactoryCreator factoryCreator) {
      this.factoryCreator = factoryCreator;
      this.type = type;
      this.implementationType = implementationType;
   }

   @Override
   public Object create(ContainerResolver resolver) {
      log.debug("Creating instance of %s", new Object[]{this.getType().getName()});
      return this.factoryCreator.create(resolver);
   }

   protected Class getType() {
      return this.type;
   }

   protected Class getImplementationType() {
      return this.implementationType;
   }
}
