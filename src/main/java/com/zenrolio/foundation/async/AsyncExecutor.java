package com.zenrolio.foundation.async;

import events.Callback;
import events.ValueCallback;

/**
 * Interface for asynchronous execution of tasks
 */
public interface AsyncExecutor
{
	AsyncHandle createTask(int capacity);

	/**
	 * IdleAsyncTaskQueue passes a listener here that clears its current task when invoked.
	 */
	TaskFuture startTask(IdleAction action, Callback onComplete);

	Token startTaskWithValue(ValueProvider action, ValueCallback onComplete);

	TaskFuture postTask(IdleAction action, Callback onComplete);

	Token postTaskWithValue(ValueProvider action, ValueCallback onComplete);
}
