/*
 * Checks that CalculatorDatabase builds its tables on a fresh file and migrates a version 4 file
 * to version 5. The old file is written directly through the factory with German-formatted
 * numbers. Reopening it through CalculatorDatabase must leave the stored strings with a dot
 * decimal separator. A full engine fixture on the same file then has to display them in German
 * again, so the test covers storage form and display form together.
 */
package com.zenrolio.calculator.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.zenrolio.calculator.EngineFixture;
import com.zenrolio.calculator.EngineTestApplication;
import com.zenrolio.calculator.preferences.DatabasePreferences;
import com.zenrolio.calculator.preferences.HistoryEntry;
import com.zenrolio.foundation.android.storage.database.AndroidDatabaseFactory;
import com.zenrolio.foundation.storage.database.Database;
import com.zenrolio.foundation.storage.database.DatabaseFactory;
import com.zenrolio.foundation.storage.database.SchemaCallback;
import com.zenrolio.foundation.storage.database.Table;
import com.zenrolio.foundation.util.Iterables;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/**
 * The SQLite schema: created on first open, and a version 4 file migrated to version 5 with its
 * locale-formatted numbers rewritten in the stored form.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EngineTestApplication.class)
public class CalculatorDatabaseTest {
    /**
     * Both tests open their files through the Robolectric application's context.
     */
    private final DatabaseFactory factory = new AndroidDatabaseFactory(RuntimeEnvironment.getApplication());

    @Test
    public void freshDatabaseHasEmptyTables() {
        // Opening a new name creates both tables empty.
        CalculatorDatabase database = new CalculatorDatabase("fresh.db", factory);
        assertFalse(database.getTables().getTable(DatabasePreferences.PreferencesRecord.class).all().iterator().hasNext());
        assertFalse(database.getTables().getTable(HistoryEntry.HistoryRecord.class).all().iterator().hasNext());
    }

    @Test
    public void versionFourIsMigratedToFive() {
        // The German locale writes the decimal point as a comma and groups thousands with a dot,
        // so the values below are in the old locale-dependent form.
        Locale.setDefault(Locale.GERMANY);
        EngineFixture.configureLocale();
        // The file is created at version 4 with this callback. onCreate writes one preferences row
        // and one history row. Upgrade and table lookup are never needed for a new file, so they
        // do nothing and return null.
        factory.open("old.db", 4, new SchemaCallback() {
            public void onCreate(Database db) {
                Table preferences = DatabasePreferences.getTable(db);
                preferences.create();
                DatabasePreferences.PreferencesRecord record = new DatabasePreferences.PreferencesRecord();
                record.displayRight = "2,5";
                record.memoryValue = "1234,75";
                preferences.insert(record);
                Table history = HistoryEntry.getDatabase(db);
                history.create();
                HistoryEntry.HistoryRecord step = new HistoryEntry.HistoryRecord();
                step.leftValue = "0,5";
                // The operation name and the plain "1" have no decimal separator; only the comma
                // values are expected to change.
                step.operation = "Add";
                step.rightValue = "1";
                step.resultValue = "1,5";
                history.insert(step);
            }

            public void onUpgrade(Database db, int oldVersion, int newVersion) {
            }

            public Table getTable(Class type) {
                return null;
            }
        }).open(true);

        // Opening the same name through CalculatorDatabase carries out the 4 to 5 migration before
        // the rows are read.
        CalculatorDatabase database = new CalculatorDatabase("old.db", factory);
        DatabasePreferences.PreferencesRecord record = (DatabasePreferences.PreferencesRecord) Iterables.firstOrNull(
                database.getTables().getTable(DatabasePreferences.PreferencesRecord.class).all());
        // "2,5" becomes "2.5" and "1234,75" becomes "1234.75": the comma becomes a point and no
        // grouping is added.
        assertEquals("2.5", record.displayRight);
        assertEquals("1234.75", record.memoryValue);
        HistoryEntry.HistoryRecord step = (HistoryEntry.HistoryRecord) Iterables.firstOrNull(
                database.getTables().getTable(HistoryEntry.HistoryRecord.class).all());
        assertEquals("0.5", step.leftValue);
        assertEquals("1.5", step.resultValue);

        // A fixture on the same file loads the migrated rows like a new launch and formats them
        // back for German. That yields "2,5", the grouped "1.234,75" for memory, and the history
        // step as "0,5 + 1 = 1,5".
        EngineFixture engine = new EngineFixture("old.db");
        assertEquals("2,5", engine.display());
        assertEquals("1.234,75", engine.calculator.getMemory().getValue().toString());
        assertEquals("0,5 + 1 = 1,5", engine.calculator.getCalculationHistory().iterator().next().toString());
    }
}
