/*
 * Builds one object lazily with double-checked locking and returns it on every create. reset,
 * under the same lock, disposes that object and clears it, so the next create builds a new one.
 * ImplementationRegistration passes its registered type as type and its implementation type as
 * registeredType.
 */
package com.zenrolio.foundation.container.registration;

import com.zenrolio.foundation.container.resolver.ContainerResolver;
import com.zenrolio.foundation.util.logging.Logger;
import com.zenrolio.foundation.util.logging.LoggerFactory;

class SingletonObjectFactory extends ObjectFactory {
   private static final Logger log = LoggerFactory.createLogger("SingletonObjectFactory");
   private final FactoryCreator factory;
   private final Object lock;
   private final Class type;
   private final Class registeredType;
   /**
    * volatile lets the unlocked null check in create see an object published by another thread's
    * createSingleton.
    */
   private volatile Object instance;

   public SingletonObjectFactory(Class type, Class registeredType, FactoryCreator factory) {
      this.factory = factory;
      this.lock = new Object();
      this.type = type;
      this.registeredType = registeredType;
   }

   @Override
   public Object create(ContainerResolver resolver) {
      // If the creator returns null, the field stays null, so every later call tries to create
      // again.
      if (this.instance == null) {
         this.createSingleton(resolver);
      }

      log.debug("Returning singleton instance of %s", new Object[]{this.type.getName()});
      return this.instance;
   }

   private void createSingleton(ContainerResolver resolver) {
      synchronized(lock) {
         if (this.instance == null) {
            log.debug("Creating singleton instance of %s", new Object[]{this.type.getName()});
            this.instance = this.factory.create(resolver);
         }

      }
   }

   @Override
   protected void reset() {
      // Holding the lock makes a concurrent createSingleton wait until the field is cleared, after
      // which it builds a fresh object.
      synchronized(lock) {
         this.dispose(this.instance);
         this.instance = null;
      }

      super.reset();
   }
}
