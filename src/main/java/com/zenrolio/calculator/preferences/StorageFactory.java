/*
 * Opens a named DatabaseHolder; CalculatorStorageFactory implements it with an in-memory fallback.
 */
package com.zenrolio.calculator.preferences;

import com.zenrolio.foundation.storage.database.DatabaseHolder;

public interface StorageFactory {
    DatabaseHolder openStorage(String name);
}
