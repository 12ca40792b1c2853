package com.zenrolio.calculator.preferences;

import com.zenrolio.foundation.async.AsyncExecutor;
import com.zenrolio.foundation.async.IdleAction;
import com.zenrolio.foundation.util.Iterables;
import com.zenrolio.foundation.util.functions.Function;

import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * Trims history to a limit and deletes the trimmed items from the store on a background task.
 */
public abstract class HistoryManagerBase {
    private AsyncExecutor scheduler;
    private final HistoryStore store;
    private boolean loadScheduled;
    private Object lock;
    private List pending;

    protected HistoryManagerBase(HistoryStore store, AsyncExecutor scheduler) {
        this.store = store;
        this.scheduler = scheduler;
        this.pending = new LinkedList();
        this.lock = new Object();
    }

    // Returns the newest items up to the limit; the older rest is deleted from the store in the background.
    protected Iterable fetchItems(Function selector, Comparator comparator, int limit) {
        Iterable sorted;
        int excess;
        synchronized (this.lock) {
            sorted = Iterables.sortedBy(this.store.getItems(), selector, comparator);
            // Example: 130 stored items with limit 100 give excess 30. The first 30 in sorted
            // order go to pending and the other 100 are returned. With limit or fewer items,
            // excess is 0.
            excess = Math.max(0, Iterables.count(sorted) - limit);
            this.pending = Iterables.toArrayList(Iterables.concat(this.pending, Iterables.take(sorted, excess)));
            // At most one flush task is scheduled. The flag clears only when a flush finds pending
            // empty.
            if (!loadScheduled) {
                this.loadScheduled = true;
                this.scheduler.startTask(new IdleAction() {
                    @Override
                    public void execute() {
                        flushPending();
                    }
                }, null);
            }
        }
        // Skip runs outside the lock on the already sorted snapshot.
        return Iterables.skip(sorted, excess);
    }

    public void clear() {
        synchronized (this.lock) {
            this.store.clear();
            // Also drops items not yet flushed, so they never reach the store.
            this.pending.clear();
        }
    }

    private void flushPending() {
        while (true) {
            // The lock is taken per item, so clear and fetchItems can run between items. store.delete
            // runs under the lock.
            synchronized (this.lock) {
                if (!Iterables.any(this.pending)) {
                    this.loadScheduled = false;
                    return;
                }
                Object next = this.pending.get(0);
                this.pending.remove(0);
                this.store.delete(next);
            }
        }
    }
}
