/*
 * Base for the strategies that produce a registration's object. RegistrationBase creates one
 * lazily and disposes it with the registration. Disposal calls reset, which subclasses override to
 * drop cached instances; the base version does nothing.
 */
package com.zenrolio.foundation.container.registration;

import com.zenrolio.foundation.container.resolver.ContainerResolver;
import com.zenrolio.foundation.util.OnceDisposable;
import com.zenrolio.foundation.util.logging.Logger;
import com.zenrolio.foundation.util.logging.LoggerFactory;

public abstract class ObjectFactory extends OnceDisposable {
   private static final Logger log = LoggerFactory.createLogger("ObjectFactory");

   public abstract Object create(ContainerResolver resolver);

   protected void reset() {
   }

   @Override
   protected void onFirstDispose() {
      // reset runs before the base disposal, so subclass cleanup finishes first.
      this.reset();
      super.onFirstDispose();
   }
}
