/*
 * Callbacks a database opener uses for schema creation, upgrades and table lookup.
 */
package com.zenrolio.foundation.storage.database;

public interface SchemaCallback {

    void onCreate(Database database);

    void onUpgrade(Database database, int oldVersion, int newVersion);

    Table getTable(Class type);
}
