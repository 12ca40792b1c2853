/*
 * Intermediate base that adds nothing beyond RegistrationBase's two constructors; the concrete
 * registrations extend it.
 */
package com.zenrolio.foundation.container.registration;

public abstract class TypedRegistration extends RegistrationBase {
   protected TypedRegistration(Class registeredType, Lockable lifetime) {
      super(registeredType, lifetime);
   }

   protected TypedRegistration(Class registeredType, Lockable lifetime, TypedRegistration priorRegistration) {
      super(registeredType, lifetime, priorRegistration);
   }
}
