/*
 * Contract for per-type table storage: lifecycle, clearing, row changes and reading all rows.
 */
package com.zenrolio.foundation.storage.database;

public interface Table {

    void create();

    void drop();

    void clear();

    void delete(Object item);

    Iterable all();

    void insert(Object item);

    void update(Object item);
}
