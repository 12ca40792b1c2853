/*
 * Each open call builds an SQLiteOpenHelper and returns an opener that reaches the file only when
 * asked for a database. Every database handed out is an AndroidDatabase. It passes SQL straight to
 * SQLite, turns ValueStore rows into ContentValues, and hands table lookups back to the schema
 * callback. Query results come back as AndroidCursor, which reads columns by index and maps SQLite
 * storage types to Java objects. The helper calls the schema's onCreate or onUpgrade during the
 * first getWritableDatabase or getReadableDatabase, when the file is new or its stored version is
 * lower.
 */
package com.zenrolio.foundation.android.storage.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenrolio.foundation.android.FoundationApplication;
import com.zenrolio.foundation.storage.database.Database;
import com.zenrolio.foundation.storage.database.DatabaseFactory;
import com.zenrolio.foundation.storage.database.DatabaseOpener;
import com.zenrolio.foundation.storage.database.RecordCursor;
import com.zenrolio.foundation.storage.database.SchemaCallback;
import com.zenrolio.foundation.storage.database.Table;
import com.zenrolio.foundation.storage.database.ValueStore;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * SQLite databases in the application's database folder. The schema callback creates and
 * upgrades the tables and names them for getTable.
 */
public class AndroidDatabaseFactory implements DatabaseFactory {
    private final Context context;

    public AndroidDatabaseFactory() {
        // The no-argument constructor uses the FoundationApplication instance as its context.
        this(FoundationApplication.getInstance());
    }

    public AndroidDatabaseFactory(Context context) {
        this.context = context;
    }

    @Override
    public DatabaseOpener open(String file, int version, final SchemaCallback schema) {
        // Building the helper does not open or create the file; that waits until the opener's open
        // is first called.
        final SQLiteOpenHelper helper = new SQLiteOpenHelper(context, file, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The schema gets a wrapper over the database being created, so it can run execute
                // and insert inside the helper's create step.
                schema.onCreate(new AndroidDatabase(db, schema));
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                schema.onUpgrade(new AndroidDatabase(db, schema), oldVersion, newVersion);
            }
        };
        return new DatabaseOpener() {
            @Override
            public Database open(boolean writable) {
                // Each call makes a new wrapper, but the helper reuses its open SQLiteDatabase, so
                // the wrappers share one connection.
                SQLiteDatabase db = writable ? helper.getWritableDatabase() : helper.getReadableDatabase();
                return new AndroidDatabase(db, schema);
            }
        };
    }

    private static class AndroidDatabase implements Database {
        private final SQLiteDatabase db;
        private final SchemaCallback schema;

        AndroidDatabase(SQLiteDatabase db, SchemaCallback schema) {
            this.db = db;
            this.schema = schema;
        }

        @Override
        public void execute(String sql) {
            db.execSQL(sql);
        }

        @Override
        public void insert(String table, ValueStore values) {
            // insertOrThrow raises an SQLException on a constraint conflict rather than returning
            // -1.
            db.insertOrThrow(table, null, toContentValues(values));
        }

        @Override
        public RecordCursor query(String sql) {
            // No selection arguments are bound, so values must already be written into the SQL
            // text; the caller closes the result through close().
            return new AndroidCursor(db.rawQuery(sql, null));
        }

        /**
         * Writes the row in place of the one with the same primary key, or as a new row: the
         * history saves new entries and re-inserts migrated ones through update.
         */
        @Override
        public void update(String table, ValueStore values) {
            db.replace(table, null, toContentValues(values));
        }

        @Override
        public Table getTable(Class type) {
            // The database keeps no table registry of its own; every lookup goes to the schema
            // callback.
            return schema.getTable(type);
        }

        private static ContentValues toContentValues(ValueStore values) {
            ContentValues result = new ContentValues();
            for (Object key : values.keys()) {
                // Keys are cast to String, so a key of any other type throws ClassCastException.
                String column = (String) key;
                Object value = values.getObject(column);
                if (value == null) {
                    result.putNull(column);
                } else if (value instanceof Integer) {
                    result.put(column, (Integer) value);
                } else if (value instanceof Long) {
                    result.put(column, (Long) value);
                } else if (value instanceof Double) {
                    result.put(column, (Double) value);
                } else if (value instanceof Boolean) {
                    result.put(column, (Boolean) value);
                } else {
                    // Any other type is stored as its text; a Float 1.5f, for example, becomes the
                    // string "1.5".
                    result.put(column, value.toString());
                }
            }
            return result;
        }
    }

    private static class AndroidCursor implements RecordCursor {
        private final Cursor cursor;

        AndroidCursor(Cursor cursor) {
            this.cursor = cursor;
        }

        @Override
        public int getColumnIndex(String column) {
            // The Android cursor gives -1 when the result has no such column.
            return cursor.getColumnIndex(column);
        }

        @Override
        public int getCount() {
            return cursor.getCount();
        }

        @Override
        public int getIntAt(int index) {
            return cursor.getInt(index);
        }

        @Override
        public String getStringAt(int index) {
            return cursor.getString(index);
        }

        @Override
        public void close() {
            cursor.close();
        }

        @Override
        public boolean moveToNext() {
            // A new cursor sits before the first row, so the first call moves onto row 0; it
            // returns false once the last row has passed.
            return cursor.moveToNext();
        }

        @Override
        public Object getObjectAt(int index) {
            // Types follow the stored value, not how it was written: an Integer 5 inserted earlier
            // reads back as Long 5, and a REAL as Double.
            switch (cursor.getType(index)) {
                case Cursor.FIELD_TYPE_NULL:
                    return null;
                case Cursor.FIELD_TYPE_INTEGER:
                    return cursor.getLong(index);
                case Cursor.FIELD_TYPE_FLOAT:
                    return cursor.getDouble(index);
                case Cursor.FIELD_TYPE_BLOB:
                    return cursor.getBlob(index);
                default:
                    return cursor.getString(index);
            }
        }

        @Override
        public Iterable getKeys() {
            // The column names are copied into a new list, in the order the query returned them.
            return new ArrayList(Arrays.asList(cursor.getColumnNames()));
        }
    }
}
