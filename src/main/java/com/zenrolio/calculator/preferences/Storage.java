/*
 * A marker interface with no members; StorageProvider returns it.
 */
package com.zenrolio.calculator.preferences;

public interface Storage {
}
