package com.zenrolio.foundation.async;

/**
 * Interface for task scheduling
 */
public interface TaskScheduler
{
	/**
	 * IdleAsyncTaskQueue implements this; runPending runs whatever is still queued.
	 */
	void enqueue(IdleAction action);

	void runPending();
}
