/*
 * Unchecked error raised when a type cannot be constructed or resolved. ManagedContainer also
 * wraps registration failures during resolving in it.
 */
package com.zenrolio.foundation.container.registration;

public class ResolutionException extends RuntimeException {
   public ResolutionException(String message) {
      super(message);
   }

   public ResolutionException(String message, Throwable innerException) {
      super(message, innerException);
   }
}
