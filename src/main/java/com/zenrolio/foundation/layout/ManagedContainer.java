/*
 * Marks a container as managed without adding any members.
 */
package com.zenrolio.foundation.layout;

public interface ManagedContainer extends Container {
}
