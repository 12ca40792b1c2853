/*
 * Contract for running SQL, querying through a cursor, and inserting or updating rows from value
 * stores.
 */
package com.zenrolio.foundation.storage.database;

/**
 * Интерфейс базы данных.
 */
public interface Database extends TableProvider {

    void execute(String sql);

    void insert(String table, ValueStore values);

    RecordCursor query(String sql);

    void update(String table, ValueStore values);
}
