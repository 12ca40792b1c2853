package com.zenrolio.calculator.preferences;

/**
 * HistoryManagerBase calls add and clear while holding its own lock.
 */
public interface HistoryStore {
    void add(Object item);

    void clear();

    Iterable getItems();
}
