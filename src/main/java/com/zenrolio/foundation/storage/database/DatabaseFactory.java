package com.zenrolio.foundation.storage.database;

/**
 * Интерфейс фабрики баз данных.
 */
public interface DatabaseFactory {

    DatabaseOpener open(String file, int version, SchemaCallback schema);
}
