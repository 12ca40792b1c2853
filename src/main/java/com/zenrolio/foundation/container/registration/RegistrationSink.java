/*
 * Receives completed registrations; ManagedContainer is the implementation shown.
 */
package com.zenrolio.foundation.container.registration;

public interface RegistrationSink extends Lockable {
   void add(Registration registration, boolean externallyOwned);
}
