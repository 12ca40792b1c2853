/*
 * Defines the calculator's database at schema version 5, with one preferences table and one
 * history table. The foundation holder calls onCreate for a new database and onUpgrade when the
 * version changes. Data survives only the migration from version 4; every other case wipes both
 * tables. getTable maps each record class to its table whenever the holder needs to read or write
 * records of that type.
 */
package com.zenrolio.calculator.core;

import com.zenrolio.calculator.preferences.DatabasePreferences;
import com.zenrolio.calculator.preferences.HistoryEntry;
import com.zenrolio.foundation.storage.database.AbstractDatabaseHolder;
import com.zenrolio.foundation.storage.database.Database;
import com.zenrolio.foundation.storage.database.DatabaseFactory;
import com.zenrolio.foundation.storage.database.DatabaseHolder;
import com.zenrolio.foundation.storage.database.Table;
import com.zenrolio.foundation.util.logging.Logger;
import com.zenrolio.foundation.util.logging.LoggerFactory;

public class CalculatorDatabase extends AbstractDatabaseHolder implements DatabaseHolder {
    private static final Logger log = LoggerFactory.createLogger("CalculatorStorage");

    @Override
    protected void onCreate(Database db) {
        recreateTable(DatabasePreferences.getTable(db));
        recreateTable(HistoryEntry.getDatabase(db));
    }

    /**
     * Preferences are migrated before history. If the history conversion then throws, this returns
     * false and onUpgrade recreates both tables, so the preferences migration is discarded too.
     */
    private boolean tryUpgrade(Database db) {
        try {
            DatabasePreferences.migrateRecords(db);
            HistoryEntry.convertAllRecords(db);
            return true;
        } catch (Exception e) {
            log.error("Failed to upgrade CalculatorStorage. " + e.toString());
            return false;
        }
    }

    @Override
    protected void onUpgrade(Database db, int oldVersion, int newVersion) {
        if (oldVersion == 4 && newVersion == 5 && tryUpgrade(db)) {
            return;
        }
        // anything but a successful 4 -> 5 migration recreates the tables
        onCreate(db);
    }

    private void recreateTable(Table table) {
        table.drop();
        table.create();
    }

    @Override
    protected Table getTable(Class recordType) {
        if (recordType == DatabasePreferences.PreferencesRecord.class) {
            return DatabasePreferences.getTable(getDatabase());
        }
        if (recordType == HistoryEntry.HistoryRecord.class) {
            return HistoryEntry.getDatabase(getDatabase());
        }
        throw new UnsupportedOperationException("Unknown database record type requested");
    }

    public CalculatorDatabase(String name, DatabaseFactory factory) {
        // The 5 passed here is the version that onUpgrade's single migration branch targets.
        super(name, 5, factory);
    }
}
