package com.zenrolio.calculator.preferences;

/**
 * HistoryManagerBase calls delete and clear while holding its own lock.
 */
public interface HistoryStore {
    void delete(Object item);

    void clear();

    Iterable getItems();
}
