/*
 * Turns a NamedChoice into an object picked by the implementation.
 */
package com.zenrolio.foundation.layout;

public abstract interface Converter {
  public abstract Object convert(NamedChoice choice);
}
