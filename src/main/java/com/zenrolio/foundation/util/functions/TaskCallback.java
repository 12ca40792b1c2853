package com.zenrolio.foundation.util.functions;

/**
 * Told when a task completes, with the task and its result.
 */
public interface TaskCallback<T, R> {
    void onComplete(T task, R result);
}
