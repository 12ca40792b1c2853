/*
 * Opens the calculator database and registers the storage-backed services in the container.
 * openStorage builds a CalculatorDatabase under the given name. If that constructor throws, it
 * logs the error and returns an in-memory holder instead, so constructor failures never reach the
 * caller. registerDependencies wires the history repository and manager, and takes RatingsStore
 * from the resolved NumberCalculatorModel.
 */
package com.zenrolio.calculator.preferences;

import com.zenrolio.calculator.core.CalculatorDatabase;
import com.zenrolio.foundation.android.storage.database.AndroidDatabaseFactory;
import com.zenrolio.foundation.container.ManagedContainer;
import com.zenrolio.foundation.container.registration.FactoryCreator;
import com.zenrolio.foundation.container.resolver.ContainerResolver;
import com.zenrolio.foundation.rating.RatingsStore;
import com.zenrolio.foundation.storage.database.DatabaseFactory;
import com.zenrolio.foundation.storage.database.DatabaseHolder;
import com.zenrolio.foundation.storage.database.InMemoryDatabaseHolder;
import com.zenrolio.foundation.util.logging.LoggerFactory;

public class CalculatorStorageFactory implements StorageFactory {
    private DatabaseFactory databaseFactory;

    public CalculatorStorageFactory(DatabaseFactory databaseFactory) {
        this.databaseFactory = databaseFactory;
    }

    @Override
    public DatabaseHolder openStorage(String databaseName) {
        try {
            return new CalculatorDatabase(databaseName, this.databaseFactory);
        } catch (Exception e) {
            LoggerFactory.createLogger("CalculatorStorageFactory").error("Failed to open storage!", e);
            DatabaseHolder holder = new InMemoryDatabaseHolder();
            // The loader runs over the in-memory holder's tables, and the model it returns is
            // discarded.
            new DatabasePreferences.PreferencesLoader(holder.getTables()).getModel();
            return holder;
        }
    }

    /**
     * Binds the Android database factory and this class as StorageFactory, and the model, the
     * preferences loader, the history and the rating counters that live in that storage.
     */
    public static void registerDependencies(ManagedContainer container) {
        container.register(DatabaseFactory.class).to(AndroidDatabaseFactory.class);
        container.register(StorageFactory.class).to(CalculatorStorageFactory.class);
        container.register(CalculatorModelProvider.class).toFactory(DatabasePreferences.PreferencesLoader.createFactory());
        container.register(HistoryRepository.class).toFactory(HistoryEntry.Repository.factory());
        // The manager's factory resolves the HistoryRepository registered just above, together
        // with an AsyncExecutor.
        container.register(HistoryManager.class).toFactory(NumberCalculationHistoryManager.factory());
        container.register(NumberCalculatorModel.class).toFactory(AsyncNumberCalculatorModel.createFactory());
        // NumberCalculatorModel resolves to AsyncNumberCalculatorModel. Resolving RatingsStore
        // therefore waits for the background model load and rethrows that load's failure, if there
        // was one.
        container.register(RatingsStore.class).toFactory(new FactoryCreator() {
            @Override
            public Object create(ContainerResolver resolver) {
                return resolver.resolve(NumberCalculatorModel.class).getRatingsStore();
            }
        });
    }
}
