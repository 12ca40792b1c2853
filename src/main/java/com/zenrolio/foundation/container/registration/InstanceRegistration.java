/*
 * Wraps one non-null, pre-built object that every resolve returns. On first disposal the object is
 * handed to dispose unless it was marked externally owned. Copies made for other lifetimes share
 * the same object and the same ownership flag.
 */
package com.zenrolio.foundation.container.registration;

import com.zenrolio.foundation.util.StringHelper;
import com.zenrolio.foundation.util.logging.Contract;

public class InstanceRegistration extends TypedRegistration {
   private final Object instance;
   private boolean externallyOwned;

   public InstanceRegistration(Class registeredType, Lockable lifetime, Object instance) {
      super(registeredType, lifetime);
      Contract.requireNotNull(instance);
      this.instance = instance;
   }

   protected InstanceRegistration(Class registeredType, Lockable lifetime, InstanceRegistration priorRegistration) {
      super(registeredType, lifetime, priorRegistration);
      this.instance = priorRegistration.instance;
      this.externallyOwned = priorRegistration.externallyOwned;
   }

   /**
    * Allowed only while the lifetime is unlocked. ManagedContainer calls it right after
    * toInstance, which returns this registration for that purpose.
    */
   public void setExternallyOwned() {
      this.ensureConfigurable();
      this.externallyOwned = true;
   }

   @Override
   protected RegistrationBase clone(Lockable newLifetime) {
      return new InstanceRegistration(this.getRegisteredType(), newLifetime, this);
   }

   @Override
   protected ObjectFactory createObjectFactory() {
      return new StaticInstanceObjectFactory(this.instance);
   }

   @Override
   protected void onFirstDispose() {
      if (!this.externallyOwned) {
         this.dispose(this.instance);
      }

      super.onFirstDispose();
   }

   @Override
   public String toString() {
      return StringHelper.safeFormat("Resolve %s as singleton instance.", new Object[]{this.getRegisteredType().getName()});
   }
}
