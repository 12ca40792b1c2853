/*
 * Base for holders backed by a real database. The constructor asks a DatabaseFactory for an
 * opener, passing an adapter that routes schema creation, upgrades and table lookup back to the
 * subclass, then opens the database writable and keeps it. AbstractTable implements create, drop,
 * clear and delete as SQL statements, builds query results by reading cursor rows into objects,
 * and sends inserts and updates as value stores. Subclasses supply the SQL, table name, key and
 * the conversion between objects and values.
 */
package com.zenrolio.foundation.storage.database;

import com.zenrolio.foundation.util.StringHelper;
import java.util.ArrayList;

/**
 * Абстрактный базовый источник информации.
 */
public abstract class AbstractDatabaseHolder implements DatabaseHolder {

    protected AbstractDatabaseHolder(String file, int version, DatabaseFactory factory) {
        // The adapter calls abstract methods, so if opening triggers onCreate or onUpgrade here,
        // they run before the subclass constructor body has executed.
        opener = factory.open(file, version, new SchemaCallbackAdapter());
        // true requests a writable database, and the same object serves as the TableProvider that
        // getTables returns.
        database = opener.open(true);
    }

    @Override
    public TableProvider getTables() {
        return database;
    }

    /**
     * Получить базу данных.
     */
    protected Database getDatabase() {
        return database;
    }

    /**
     * Declared as an inner class so that each callback reaches the overrides of the holder that
     * created it.
     */
    private class SchemaCallbackAdapter implements SchemaCallback {

        @Override
        public void onCreate(Database db) {
            AbstractDatabaseHolder.this.onCreate(db);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            AbstractDatabaseHolder.this.onUpgrade(db, oldVersion, newVersion);
        }

        @Override
        public Table getTable(Class type) {
            return AbstractDatabaseHolder.this.getTable(type);
        }
    }
    private final DatabaseOpener opener;
    private final Database database;

    protected abstract void onCreate(Database db);

    protected abstract void onUpgrade(Database db, int oldVersion, int newVersion);

    /**
     * Получить таблицу.
     *
     * @param type тип таблицы
     */
    protected abstract Table getTable(Class type);

    /**
     * Абстрактная таблица.
     */
    public static abstract class AbstractTable<T> implements Table {

        private Database database;

        protected AbstractTable(Database database) {
            this.database = database;
        }

        @Override
        public void create() {
            database.execute(getCreateSql());
        }

        @Override
        public void drop() {
            String sql = StringHelper.safeFormat("drop table if exists %s;", getTableName());
            database.execute(sql);
        }

        @Override
        public void clear() {
            String sql = StringHelper.safeFormat("delete from %s;", getTableName());
            database.execute(sql);
        }

        @Override
        public void delete(Object item) {
            // The key value is written into the statement text exactly as getKeyValue returns it,
            // so it must already be a valid SQL literal, such as 42 or 'abc' with its quotes.
            String sql = StringHelper.safeFormat("delete from %s where %s = %s;", getTableName(), getKeyColumn(),
                getKeyValue((T) item));
            database.execute(sql);
        }

        @Override
        public Iterable<T> all() {
            return query(String.format("select * from %s;", getTableName()));
        }

        /**
         * Collects every row into a list sized from the cursor count. One CursorValueStore reads
         * whichever row the cursor is on, so fromValues must copy what it needs rather than keep
         * the store.
         */
        protected Iterable<T> query(String sql) {
            RecordCursor cursor = database.query(sql);
            int count = cursor.getCount();
            CursorValueStore store = new CursorValueStore(cursor);
            ArrayList<T> list = new ArrayList<T>(count);
            while (cursor.moveToNext()) {
                list.add(fromValues(store));
            }
            cursor.close();
            return list;
        }

        @Override
        public void insert(Object item) {
            // The cast to T is unchecked, so an item of the wrong type only fails once the
            // subclass's toValues uses it.
            ValueStore values = toValues((T) item);
            database.insert(getTableName(), values);
        }

        @Override
        public void update(Object item) {
            ValueStore values = toValues((T) item);
            // Only the table and values are passed, so the Database implementation decides which
            // row is changed, not getKeyColumn.
            database.update(getTableName(), values);
        }

        protected abstract ValueStore toValues(T item);

        protected abstract String getCreateSql();

        protected abstract T fromValues(ValueStore values);

        protected abstract String getTableName();

        protected abstract String getKeyValue(T item);

        protected abstract String getKeyColumn();
    }
}
