/*
 * Checks that history records written through one CalculatorDatabase can be read back by another
 * opened on the same file name through the same AndroidDatabaseFactory. Rows come back in
 * insertion order with their id, values and creation time. A delete made through one instance is
 * seen by a third.
 */
package com.zenrolio.foundation.android.storage.database;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.zenrolio.calculator.core.CalculatorDatabase;
import com.zenrolio.calculator.preferences.HistoryEntry;
import com.zenrolio.foundation.android.datetime.DateTimeFactory;
import com.zenrolio.foundation.logging2.Platform;
import com.zenrolio.foundation.storage.database.Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AndroidDatabaseFactoryTest {

    @Test
    public void historyRowsSurviveReopeningTheDatabaseFile() {
        Platform.initialize(DateTimeFactory.getInstance());
        Context context = RuntimeEnvironment.getApplication();
        AndroidDatabaseFactory factory = new AndroidDatabaseFactory(context);

        Table table = new CalculatorDatabase("history-test.db", factory).getTables().getTable(HistoryEntry.HistoryRecord.class);
        HistoryEntry.HistoryRecord first = new HistoryEntry.HistoryRecord();
        first.leftValue = "12";
        first.resultValue = "144";
        table.insert(first);
        HistoryEntry.HistoryRecord second = new HistoryEntry.HistoryRecord();
        // Quotes and apostrophes in a value must come back unchanged.
        second.resultValue = "O'Brien's \"value\"";
        table.insert(second);

        Table reopened = new CalculatorDatabase("history-test.db", factory).getTables().getTable(HistoryEntry.HistoryRecord.class);
        List<HistoryEntry.HistoryRecord> rows = new ArrayList<HistoryEntry.HistoryRecord>();
        for (Object row : reopened.all()) {
            rows.add((HistoryEntry.HistoryRecord) row);
        }

        assertEquals(2, rows.size());
        // The first inserted row reads back with historyId 1.
        assertEquals(1, rows.get(0).historyId);
        assertEquals("12", rows.get(0).leftValue);
        assertEquals("144", rows.get(0).resultValue);
        assertEquals("O'Brien's \"value\"", rows.get(1).resultValue);
        // Creation times are compared only to the second, so any finer precision lost in storage
        // does not fail the test.
        assertEquals(first.createDate.format("yyyy-MM-dd HH:mm:ss"), rows.get(0).createDate.format("yyyy-MM-dd HH:mm:ss"));

        reopened.delete(rows.get(0));
        // A new instance on the same file counts one row, so the delete reached the file.
        assertEquals(1, count(new CalculatorDatabase("history-test.db", factory).getTables().getTable(HistoryEntry.HistoryRecord.class)));
    }

    /**
     * Counts rows by iterating all().
     */
    private static int count(Table table) {
        int count = 0;
        for (Object row : table.all()) {
            count++;
        }
        return count;
    }
}
