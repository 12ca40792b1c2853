/*
 * Adapts a RecordCursor to ValueStore by resolving the column name to an index on every read and
 * taking the value from the cursor's current row, so the results change as the cursor moves; keys
 * come from the cursor itself.
 */
package com.zenrolio.foundation.storage.database;

/**
 * Хранилище значений основные на курсоре.
 */
public class CursorValueStore implements ValueStore {

    /**
     * Создать хранилище поверх курсора.
     *
     * @param cursor курсор записей
     */
    public CursorValueStore(RecordCursor cursor) {
        this.cursor = cursor;
    }

    private RecordCursor cursor;

    @Override
    public int getInt(String column) {
        return cursor.getIntAt(indexOf(column));
    }

    @Override
    public String getString(String column) {
        return cursor.getStringAt(indexOf(column));
    }

    @Override
    public Iterable keys() {
        return cursor.getKeys();
    }

    @Override
    public Object getObject(String column) {
        return cursor.getObjectAt(indexOf(column));
    }

    private int indexOf(String column) {
        return cursor.getColumnIndex(column);
    }
}
