/*
 * Contract for a forward-moving row cursor with indexed column access, a row count and closing.
 */
package com.zenrolio.foundation.storage.database;

public interface RecordCursor {

    int getColumnIndex(String column);

    int getCount();

    int getIntAt(int index);

    String getStringAt(int index);

    void close();

    boolean moveToNext();

    Object getObjectAt(int index);

    Iterable getKeys();
}
