/*
 * Contract for reading named column values as int, string or object, and for listing keys.
 */
package com.zenrolio.foundation.storage.database;

public interface ValueStore {

    public int getInt(String column);

    public String getString(String column);

    public Object getObject(String column);

    Iterable keys();
}
