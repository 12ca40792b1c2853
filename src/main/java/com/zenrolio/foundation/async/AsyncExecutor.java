/*
 * Contract for running work asynchronously: it can create an AsyncHandle with a given capacity,
 * and it can start or post either an IdleAction with a ValueAction for completion or a
 * ValueProvider with a TaskCallback.
 */
package com.zenrolio.foundation.async;

import com.zenrolio.foundation.util.functions.ValueAction;
import com.zenrolio.foundation.util.functions.TaskCallback;

/**
 * Interface for asynchronous execution of tasks
 */
public interface AsyncExecutor
{
	AsyncHandle createTask(int capacity);

	TaskFuture startTask(IdleAction action, ValueAction onComplete);

	Token startTaskWithValue(ValueProvider action, TaskCallback onComplete);

	TaskFuture postTask(IdleAction action, ValueAction onComplete);

	Token postTaskWithValue(ValueProvider action, TaskCallback onComplete);
}
