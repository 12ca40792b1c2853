/*
 * Keeps the calculation history in memory and loads it lazily from the HistoryRepository on first
 * use. The first getCalculations call, which add also triggers, asks the base class for the stored
 * items ordered by timestamp. It keeps at most 100 of them and maps each to its CalculationStep,
 * and the base class deletes the rest from the store in the background. add appends to the
 * in-memory list and passes the step to the repository; clear empties both the store and the list.
 */
package com.zenrolio.calculator.preferences;

import com.zenrolio.calculator.display2.CalculationStep;
import com.zenrolio.foundation.async.AsyncExecutor;
import com.zenrolio.foundation.container.registration.FactoryCreator;
import com.zenrolio.foundation.container.resolver.ContainerResolver;
import com.zenrolio.foundation.time.Timestamp;
import com.zenrolio.foundation.util.Iterables;
import com.zenrolio.foundation.util.functions.Function;
import com.zenrolio.foundation.util.logging.Logger;
import com.zenrolio.foundation.util.logging.LoggerFactory;

import java.util.Comparator;
import java.util.List;

public class NumberCalculationHistoryManager extends HistoryManagerBase implements HistoryManager {
    private static final Logger log = LoggerFactory.createLogger("NumberCalculationHistoryManager");
    /**
     * This is null until the first load. add and clear change it in place, so the list returned by
     * Iterables.map must be modifiable.
     */
    private List items;
    private final HistoryRepository repository;

    public NumberCalculationHistoryManager(HistoryRepository store, AsyncExecutor scheduler) {
        super(store, scheduler);
        this.repository = store;
        this.items = null;
    }

    @Override
    public Iterable getCalculations() {
        if (this.items == null) {
            this.items = loadInitialItems();
        }
        return this.items;
    }

    @Override
    public void clear() {
        super.clear();
        if (this.items != null) {
            this.items.clear();
        }
    }

    private List loadInitialItems() {
        log.debug("InitialItems - begin");
        // Sorted by timestamp and limited to 100. Anything beyond is deleted from the store by the
        // base class.
        Iterable itemsByDate = fetchItems(new Function() {
            @Override
            public Object apply(Object entry) {
                return ((HistoryItem) entry).getValue();
            }
        }, new Comparator() {
            @Override
            public int compare(Object first, Object second) {
                return ((Timestamp) first).compareWith((Timestamp) second);
            }
        }, 100);
        // Each kept item is replaced by its calculation step. For example, with 130 stored items,
        // 30 are queued for deletion and 100 are mapped here.
        List result = Iterables.map(itemsByDate, new Function() {
            @Override
            public Object apply(Object entry) {
                return ((HistoryItem) entry).getCalculation();
            }
        });
        log.debug("InitialItems - end");
        return result;
    }

    @Override
    public void add(CalculationStep calculation) {
        // Loads the list first so that items is not null. The 100 limit is applied only when
        // loading, not on add.
        getCalculations();
        this.items.add(calculation);
        // The HistoryItem returned by the repository is not used here.
        this.repository.getHistoryItem(calculation);
    }

    public static FactoryCreator factory() {
        return new FactoryCreator() {
            @Override
            public NumberCalculationHistoryManager create(ContainerResolver resolver) {
                return new NumberCalculationHistoryManager((HistoryRepository) resolver.resolve(HistoryRepository.class), (AsyncExecutor) resolver.resolve(AsyncExecutor.class));
            }
        };
    }
}
