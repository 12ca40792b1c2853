/*
 * Registration that builds instances through a FactoryCreator, which by default calls the
 * implementation type's chosen public constructor. createObjectFactory picks the strategy. A
 * singleton caches one instance. A transient registration whose registered type is Flushable goes
 * to TrackingProvider, and any other transient registration gets a new object on every resolve.
 * The class is also a FactoryCreator itself, so ManagedContainer.createInstance can call create
 * directly and bypass the cached factory.
 */
package com.zenrolio.foundation.container.registration;

import com.zenrolio.foundation.container.resolver.ContainerResolver;
import com.zenrolio.foundation.util.StringHelper;
import com.zenrolio.foundation.util.common.Flushable;

public class ImplementationRegistration extends TypedRegistration implements FactoryCreator {
   private final Class implementationType;
   private final FactoryCreator factoryCreator;

   public ImplementationRegistration(Class registeredType, Class implementationType, Lockable lifetime, boolean singleton) {
      // The ConstructorFactoryCreator is built at once, so a missing usable constructor throws
      // when the registration is created, not when it is first resolved.
      this(registeredType, implementationType, lifetime, singleton, new ConstructorFactoryCreator(implementationType));
   }

   public ImplementationRegistration(Class registeredType, Class implementationType, Lockable lifetime, boolean singleton, FactoryCreator factoryCreator) {
      super(registeredType, lifetime);
      // markAsTransient checks ensureConfigurable, so creating a transient registration throws
      // RegistrationException when the lifetime is already locked.
      if (!singleton) {
         this.markAsTransient();
      }

      this.factoryCreator = factoryCreator;
      this.implementationType = implementationType;
   }

   /**
    * A copy made for another lifetime shares the same creator and keeps the singleton flag through
    * the base constructor, but it starts with no object factory of its own.
    */
   protected ImplementationRegistration(Class registeredType, Class implementationType, Lockable lifetime, ImplementationRegistration priorRegistration) {
      super(registeredType, lifetime, priorRegistration);
      this.factoryCreator = priorRegistration.factoryCreator;
      this.implementationType = implementationType;
   }

   @Override
   protected RegistrationBase clone(Lockable newLifetime) {
      return new ImplementationRegistration(this.getRegisteredType(), this.implementationType, newLifetime, this);
   }

   @Override
   protected ObjectFactory createObjectFactory() {
      Object result;
      if (this.isSingleton()) {
         result = new SingletonObjectFactory(this.getRegisteredType(), this.implementationType, this.factoryCreator);
      } else if (Flushable.class.isAssignableFrom(this.getRegisteredType())) {
         result = new TrackingProvider(this.getRegisteredType(), this.implementationType, this.factoryCreator);
      } else {
         result = new MultitonObjectFactory(this.getRegisteredType(), this.implementationType, this.factoryCreator);
      }

      return (ObjectFactory)result;
   }

   @Override
   public String toString() {
      return StringHelper.safeFormat("Resolve %s as %s of %s.", new Object[]{this.getRegisteredType().getName(), this.isSingleton()?"singleton":"multiple instances", this.implementationType.getName()});
   }

   @Override
   public Object create(ContainerResolver resolver) {
      return this.factoryCreator.create(resolver);
   }
}
