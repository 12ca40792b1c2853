/*
 * Unchecked error for registration problems: a mismatched or unfinished registration, an
 * exclusivity conflict, or configuring after the lock.
 */
package com.zenrolio.foundation.container.registration;

public class RegistrationException extends RuntimeException {
   public RegistrationException(String message) {
      super(message);
   }

   public RegistrationException(String message, Throwable innerException) {
      super(message, innerException);
   }
}
