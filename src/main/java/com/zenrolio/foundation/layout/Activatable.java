/*
 * Lets a caller ask whether an object is currently active.
 */
package com.zenrolio.foundation.layout;

public interface Activatable {

  boolean isActive();
}
