/*
 * Creates a Storage from a timestamp and a name.
 */
package com.zenrolio.calculator.preferences;

import com.zenrolio.foundation.time.Timestamp;

public interface StorageProvider {
    Storage createStorage(Timestamp timestamp, String name);
}
