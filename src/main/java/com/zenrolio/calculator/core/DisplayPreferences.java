/*
 * Loads display preferences from a database table and falls back to defaults when the table is
 * empty or cannot be read. A container factory resolves a PreferencesLoader and calls load. load
 * first ensures the table exists, then returns the first stored PreferenceValues row or a fresh
 * default set. Storage failures are logged rather than thrown, so load returns a
 * DisplayPreferences even when storage fails.
 */
package com.zenrolio.calculator.core;

import com.zenrolio.foundation.container.registration.FactoryCreator;
import com.zenrolio.foundation.container.resolver.ContainerResolver;
import com.zenrolio.foundation.storage.database.Table;
import com.zenrolio.foundation.storage.database.TableProvider;
import com.zenrolio.foundation.util.Iterables;
import com.zenrolio.foundation.util.logging.Logger;
import com.zenrolio.foundation.util.logging.LoggerFactory;

public class DisplayPreferences {
    private static final Logger log = LoggerFactory.createLogger("DisplayPreferences");
    private final Table table;
    private final PreferenceValues defaults;

    private DisplayPreferences(Table table) {
        this(table, new PreferenceValues());
    }

    private DisplayPreferences(Table table, PreferenceValues defaults) {
        this.table = table;
        this.defaults = defaults;
    }

    /**
     * A failed create leads to one drop and one further create. If that second attempt also fails,
     * the error is logged and swallowed, so callers get no exception from this method.
     */
    public static void createTable(Table table) {
        try {
            table.create();
        } catch (Exception e) {
            log.error("Failed to initialize display preferences table. Will attempt to recreate...", e);
            try {
                dropTable(table);
                table.create();
            } catch (Exception retryError) {
                log.error("Failed to create display preferences table. Preferences will not be saved.", retryError);
            }
        }
    }

    /**
     * A failed drop only produces a warning, so the retry create in createTable still runs.
     */
    private static void dropTable(Table table) {
        try {
            table.drop();
        } catch (Exception e) {
            log.warn("DropDatabaseTable failed", e);
        }
    }

    public static FactoryCreator createFactory() {
        return new FactoryCreator() {
            @Override
            public DisplayPreferences create(ContainerResolver resolver) {
                return ((PreferencesLoader) resolver.resolve(PreferencesLoader.class)).load();
            }
        };
    }

    /**
     * This is the row layout stored in the table. A new instance starts with format 1 and mode 0.
     */
    private static class PreferenceValues {
        public int format;
        public int mode;

        public PreferenceValues() {
            reset();
        }

        public void reset() {
            format = 1;
            mode = 0;
        }
    }

    public static class PreferencesLoader {
        private final Table table;

        public PreferencesLoader(TableProvider tableProvider) {
            // The table is looked up by the private PreferenceValues class.
            table = tableProvider.getTable(PreferenceValues.class);
        }

        private DisplayPreferences createDefaults() {
            return new DisplayPreferences(table);
        }

        public DisplayPreferences load() {
            try {
                createTable(table);
            } catch (Exception e) {
                log.warn("CreateDatabaseTable failed.", e);
            }
            try {
                Iterable preferences = table.all();
                // Only the first row is used. An empty table, or any exception while reading or
                // casting, falls through to the defaults.
                if (Iterables.any(preferences)) {
                    return fromValues((PreferenceValues) Iterables.firstOrNull(preferences));
                }
            } catch (Exception e) {
                log.error("Failed to load preferences.", e);
            }
            return createDefaults();
        }

        private DisplayPreferences fromValues(PreferenceValues values) {
            return new DisplayPreferences(table, values);
        }
    }
}
