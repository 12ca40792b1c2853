/*
 * Keeps tables in memory, one per requested type, created on first lookup and reused after that.
 * Each table stores objects in a HashMap keyed by the object itself, so insert and update both add
 * or replace the entry equal to the item, and delete removes by equality. No SQL or schema is
 * involved, and a dropped table comes back empty the next time it is used.
 */
package com.zenrolio.foundation.storage.database;

import java.util.HashMap;

/**
 * Держатель источника информации в памяти.
 */
public class InMemoryDatabaseHolder implements DatabaseHolder {

    private final InMemoryTableProvider tables = new InMemoryTableProvider();

    public InMemoryDatabaseHolder() {
    }

    @Override
    public TableProvider getTables() {
        return tables;
    }

    private static class InMemoryTableProvider implements TableProvider {

        HashMap map = new HashMap();
        final Object lock = new Object();

        @Override
        public Table getTable(Class type) {
            // The lock makes lookup-and-create a single step, so concurrent first requests for one
            // type get the same table; operations on a table take no lock.
            synchronized (lock) {
                Table table = (Table) map.get(type);
                if (table == null) {
                    table = new InMemoryTable();
                    map.put(type, table);
                }

                return table;
            }
        }

        private static class InMemoryTable implements Table {

            HashMap rows;

            @Override
            public void create() {
                if (rows == null) {
                    rows = new HashMap();
                }
            }

            @Override
            public void drop() {
                rows = null;
            }

            @Override
            public void clear() {
                getRows().clear();
            }

            private HashMap getRows() {
                // Creating the map on demand lets clear, delete, all and insert work before create
                // is called or after drop.
                if (rows == null) {
                    create();
                }

                return rows;
            }

            @Override
            public void delete(Object item) {
                getRows().remove(item);
            }

            @Override
            public Iterable all() {
                // Returns a view of the current map, so it reflects later changes until a drop
                // replaces the map.
                return getRows().values();
            }

            @Override
            public void insert(Object item) {
                HashMap rowsLocal = getRows();
                // The item is both key and value, so the item's equals and hashCode decide whether
                // insert replaces an existing row.
                rowsLocal.put(item, item);
            }

            @Override
            public void update(Object item) {
                HashMap rowsLocal = getRows();
                rowsLocal.put(item, item);
            }
        }
    }
}
