/*
 * Declares a supplier returning an untyped value on each call.
 */
package com.zenrolio.foundation.layout;

public interface ValueSupplier {
    Object get();
}
