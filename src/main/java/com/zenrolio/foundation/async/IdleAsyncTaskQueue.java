/*
 * Queues idle actions and hands them one at a time to an AsyncExecutor, driven by a Runner built
 * around the inner QueueCallback. enqueue appends and pokes the runner, and the executor's
 * completion listener clears currentTask so the next hasMore call can start another action.
 * runPending waits for the in-flight task and then runs the rest on the calling thread. When the
 * static queueEnabled flag is false, enqueue skips the queue and runs the action at once.
 */
package com.zenrolio.foundation.async;

import com.zenrolio.foundation.util.logging.Logger;
import com.zenrolio.foundation.util.logging.LoggerFactory;
import com.zenrolio.foundation.util.functions.ValueAction;
import java.util.LinkedList;

public class IdleAsyncTaskQueue implements TaskScheduler
{
	private class QueueCallback implements IdleTask
	{
		@Override
		public boolean hasMore()
		{
			// A new action starts only when none is in flight, so at most one queued action runs
			// through the executor at a time.
			if (!isRunningTask() && !pending.isEmpty())
			{
				IdleAction task = (IdleAction) pending.removeFirst();
				currentTask = executor.startTask(task, taskListener);
			}
			// Returning true asks for another call; after the last item starts this is false even
			// though that item may still be running.
			return !pending.isEmpty();
		}

		@Override
		public String getDescription()
		{
			return "IdleAsyncTaskQueue - " + "remaining = " + pending.size()
					+ ", " + "isRunningTask = " + isRunningTask();
		}
	}

	public static boolean queueEnabled = true; 

	private static final Logger log = LoggerFactory
			.createLogger("IdleAsyncTaskQueue");

	private final Runner updater;
	private final LinkedList pending;
	private final ValueAction taskListener;
	private final AsyncExecutor executor;

	private TaskFuture currentTask;

	public IdleAsyncTaskQueue(AsyncExecutor executor, RunnerFactory factory)
	{
		this.updater = factory.createRunner(new QueueCallback());
		this.executor = executor;
		this.pending = new LinkedList();
		this.taskListener = new ValueAction<TaskFuture>()
		{
			@Override
			public void invoke(TaskFuture future)
			{
				currentTask = null;
			}
		};
	}

	@Override
	public void enqueue(IdleAction item)
	{
		if (queueEnabled)
		{
			pending.add(item);
			updater.execute();
		}
		else
		{			
			runTask(item);
		}
	}

	@Override
	public void runPending()
	{
		if (isRunningTask())
		{
			try
			{
				currentTask.await();
			}
			catch (InterruptedException e)
			{
				log.error("Unexpected exception waiting for task to complete",
						e);
			}
		}

		while (!pending.isEmpty())
		{
			IdleAction task = (IdleAction) pending.removeFirst();
			runTask(task);
		}
	}

	private void runTask(IdleAction task)
	{
		try
		{
			task.execute();
		}
		catch (Exception e) 
		{
			// Any failure, including CacheException, is rethrown unchecked, so runPending stops at
			// the first failing action and leaves the later ones queued.
			throw new RuntimeException("Failed to run idle async action", e);
		}
	}

	private boolean isRunningTask()
	{
		return currentTask != null;
	}
}
