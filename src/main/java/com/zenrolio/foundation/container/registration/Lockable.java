/*
 * Reports whether its owner has stopped accepting configuration changes.
 */
package com.zenrolio.foundation.container.registration;

public interface Lockable {
   boolean isLocked();
}
