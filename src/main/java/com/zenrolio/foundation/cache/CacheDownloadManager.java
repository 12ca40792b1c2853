/*
 * Runs cache downloads grouped into queues, and the manager starts them one at a time in priority
 * order. A caller adds hash and url pairs with fetch, locks the queue with getSession, then
 * commits it with getHandle, which puts it into the manager's sorted set and triggers scheduling.
 * High and Medium sessions download their tasks together through an async handle, while Low
 * sessions download one task per start and go back to the scheduler between tasks. Tasks already
 * in the store are skipped, a failed task gets one retry, and completion or the error goes to
 * callbacks that may be set before or after it happens.
 */
package com.zenrolio.foundation.cache;

import com.zenrolio.foundation.async.AsyncExecutor;
import com.zenrolio.foundation.async.AsyncHandle;
import com.zenrolio.foundation.async.IdleAction;
import com.zenrolio.foundation.async.IdleTask;
import com.zenrolio.foundation.async.Runner;
import com.zenrolio.foundation.async.RunnerFactory;
import com.zenrolio.foundation.async.TaskFuture;
import com.zenrolio.foundation.logging2.Platform;
import com.zenrolio.foundation.util.logging.Logger;
import com.zenrolio.foundation.util.logging.LoggerFactory;

import com.zenrolio.foundation.util.functions.Action;
import com.zenrolio.foundation.util.functions.ValueAction;

import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.CancellationException;

public class CacheDownloadManager implements CacheProvider
{
	/**
	 * Always sorts as High, whichever priority the session was created for; the limit only goes to
	 * the executor's createTask.
	 */
	private class BatchDownloadQueue extends CacheDownloadManager.DownloadQueue
	{
		private final AsyncExecutor scheduler;
		private final AsyncHandle waiter;

		protected BatchDownloadQueue(RemoteSource store,
				FileFetcher factory, AsyncExecutor scheduler)
		{
			// High sessions get a limit of 20.
			this(store, factory, scheduler, 20);
		}

		protected BatchDownloadQueue(RemoteSource store,
				FileFetcher factory, AsyncExecutor executor, int limit)
		{
			super(store, Priority.High, factory);
			scheduler = executor;
			waiter = executor.createTask(limit);
		}

		@Override
		public void release()
		{
			// Cancels the waiter before the base release clears the pending tasks and reports the
			// cancellation.
			waiter.cancel();
			super.release();
		}

		@Override
		public void start()
		{
			super.start();
			// The whole batch runs as one executor task, and its result either completes the queue
			// or fails it with the task's error.
			scheduler.startTask(new IdleAction()
			{
				@Override
				public void execute() throws CacheException
				{
					downloadAll();
				}
			}, new ValueAction()
			{
				@Override
				public void invoke(Object result)
				{
					onResult((TaskFuture) result);
				}

				public void onResult(TaskFuture feature)
				{
					Exception ex = feature.getError();

					if (ex == null) {
                        complete();
                    } else {
                        fail(ex);
                    }
				}
			});
		}

		// Hands every pending task to the waiter, then waits for all of them.
		private void downloadAll() throws CacheException
		{
			// One-slot holder so the listener actions can record a failure; a later unretryable
			// failure overwrites an earlier one, and only CacheException is caught here.
			final CacheException[] exeptions = new CacheException[1];
			DownloadTask task;
			while ((task = nextTask()) != null)
			{
				final DownloadTask task_ = task;
				
				waiter.setListener(new Action()
				{
					@Override
					public void invoke()
					{
						try
						{
							download(task_);
						}
						catch (CacheException ex)
						{
							if (canRetry(task_))
							{
								LOG.warn("Retrying download for %s", task_.getUrl());
								// Resubmits this same action so the task is tried again, which
								// canRetry allows once per task.
								waiter.setListener(this);
							} else
							{
								exeptions[0] = ex;
							}
						}
					}
				});
			}
			// Waits using the value from setCapacity, which is -1 if it was never set; a false
			// result is reported as a timeout ahead of any recorded failure.
			if (!waiter.waitFor(getIndex())) {
                throw new CacheException(
                        "Timed out waiting for all downloads to complete.");
            }
            if (exeptions[0] != null) {
                throw exeptions[0];
            }
		}
	}

	private class DownloadTask extends DownloadRequest
	{

		/**
		 * Counts calls to execute; canRetry compares this count with 2.
		 */
		private int attempts;

		public DownloadTask(String hash, String url)
		{
			super(hash, url);
		}

		/**
		 * Called by download before each fetch, so attempts is already 1 during the first try.
		 */
		public void execute()
		{
			LOG.info("Attempting download of %s", getUrl());
			attempts++;
		}
	}

	/**
	 * Base for both queue kinds: it builds the task list, enforces the fetch, lock, commit order,
	 * and holds the completion and error callbacks.
	 */
	private abstract class DownloadQueue implements CacheDownloader,
			CacheSession, Releasable
	{
		private Action completeCallback;
		private ValueAction errorCallback;
		private boolean running;
		private boolean locked;
		private boolean committed;
		private boolean cancelled;
		private Exception error;
		private final RemoteSource store;
		private final Priority priority;
		private final FileFetcher factory;
		private final Queue pending;
		private int index;
		/**
		 * Drawn from the manager's counter at construction (first queue 1, second 2, and so on)
		 * and used as the sorted set's tie-breaker.
		 */
		private final int order = ++queuesCreated;

		protected DownloadQueue(RemoteSource cache,
				Priority priority, FileFetcher handler)
		{
			super();
			store = cache;
			this.priority = priority;
			factory = handler;
			pending = new LinkedList();
			index = -1;
		}

		@Override
		public void fetch(String hash, String url)
		{
			// Tasks can only be added before getSession locks the queue.
			checkNotLocked();

			DownloadTask task = new DownloadTask(hash, url);
			
			pending.add(task);
		}

		@Override
		public CacheSession getSession()
		{
			checkNotLocked();
			locked = true;
			return this;
		}

		@Override
		public Releasable getHandle()
		{
			// Requires getSession first and allows only one commit; enqueue may start this queue
			// right away.
			checkNotRunning();
			committed = true;
			enqueue(this);
			return this;
		}

		@Override
		public void setTimeout(Action callback)
		{
			// Fires the callback at once when no task is pending and no error is stored, which
			// includes a queue that never had any tasks.
			synchronized (pending)
			{
				completeCallback = callback;
				if ((pending.isEmpty()) && (error == null))
					completeCallback.invoke();
			}
		}

		@Override
		public void setListener(ValueAction callback)
		{
			errorCallback = callback;
			// A stored error is handed over now if no tasks remain, and deliverError then clears
			// it.
			if ((pending.isEmpty()) && (error != null))
				deliverError(error);
		}

		@Override
		public void setCapacity(int archives)
		{
			// Kept as the argument BatchDownloadQueue passes to waitFor; it starts at -1.
			index = archives;
		}

		@Override
		public void release()
		{
			cancelled = true;
			abort(new CancellationException());
		}

		protected void fail(Exception throwable)
		{
			abort(throwable);
		}

		protected void complete()
		{
			// finish runs first, so the queue has left the set (when empty) and the next queue is
			// scheduled before the callback fires.
			finish();
			if ((pending.isEmpty()) && (completeCallback != null))
				completeCallback.invoke();
		}

		private void finish()
		{
			running = false;
			// A queue with tasks left stays in the set so the scheduler can start it again;
			// SerialDownloadQueue relies on this between tasks.
			if (pending.isEmpty())
				dequeue(this);
			scheduleNext();
		}

		protected int getIndex()
		{
			return index;
		}

		// Skips tasks whose content is already in the store.
		protected DownloadTask nextTask()
		{
			DownloadTask task;
			do
			{
				// Each polled task whose hash the store already holds is dropped; null is returned
				// once the list is empty.
				task = (DownloadTask) pending.poll();
				if (task == null)
				{
					task = null;
					return task;
				}
			} while (store.exists(task.getHash()));
			return task;
		}

		private void checkNotLocked()
		{
			if (locked)
				throw new UnsupportedOperationException(
						"Queue is already locked.");
		}

		private void checkNotRunning()
		{
			if (!locked)
				throw new UnsupportedOperationException(
						"Queue should be locked.");
			if (committed)
				throw new UnsupportedOperationException(
						"Queue is already running.");
		}

		public Priority getPriority()
		{
			return priority;
		}

		public boolean isRunning()
		{
			return running;
		}

		public void start()
		{
			running = true;
		}

		public boolean isQueueEmpty()
		{
			return pending.isEmpty();
		}

		protected void download(DownloadTask task) throws CacheException
		{
			 // Counts the attempt before fetching, so a failed fetch still uses up a try.
			 task.execute();
			 
			try
			{
				factory.fetch(task.getHash(), task.getUrl());
			}
			catch (CacheException ex)
			{
				LOG.error("Failed to download url '" + task.getUrl() + "' with hash '"
						+ task.getHash() + "'", ex);

				throw ex;
			}
			catch (RuntimeException ex)
			{
				LOG.error(
						"Unexpected error downloading url '" + task.getUrl()
								+ "' with hash '" + task.getHash() + "'", ex);

				throw ex;
			}
		}

		protected void requeue(DownloadTask downloadTask)
		{
			if (!cancelled) {
                pending.add(downloadTask);
            }
        }

		protected boolean canRetry(DownloadTask downloadTask)
		{
			// Because attempts is counted before the fetch, a task gets at most two tries:
			// attempts 1 allows a retry and attempts 2 does not. Cancellation stops retries at
			// once.
			return (!cancelled) && (downloadTask.attempts < 2);
		}

		private void abort(Exception throwable)
		{
			// Clearing the tasks first lets finish remove the queue from the set before the error
			// is delivered.
			pending.clear();
			finish();
			deliverError(throwable);
		}

		// Keeps the error until a listener is set to receive it.
		private void deliverError(Exception throwable)
		{
			error = throwable;
			if (errorCallback != null)
			{
				errorCallback.invoke(throwable);
				error = null;
			}
		}
	}

	private class SerialDownloadQueue extends CacheDownloadManager.DownloadQueue
	{
		/**
		 * Last unretryable error, held back until the queue runs empty.
		 */
		private Exception failure;
		private final AsyncExecutor scheduler;

		protected SerialDownloadQueue(RemoteSource cache,
				Priority priority, FileFetcher handler, AsyncExecutor scheduler)
		{
			super(cache, priority, handler);
			this.scheduler = scheduler;
		}

		@Override
		public void start()
		{
			super.start();
			// Each start downloads only one task; complete then returns to the scheduler, which
			// starts this queue again while tasks remain.
			DownloadTask task = nextTask();
			if (task == null)
				complete();
			else
				scheduleDownload(task);
		}

		private void scheduleDownload(final DownloadTask task)
		{
			scheduler.startTask(new IdleAction()
			{
				@Override
				public void execute() throws CacheException
				{
					download(task);
				}
			}, new ValueAction()
			{
				@Override
				public void invoke(Object value)
				{
					onResult((TaskFuture) value);
				}
				
				public void onResult(TaskFuture feature)
				{
					Exception throwable = feature.getError();
					if (throwable == null)
						complete();
					else if (canRetry(task))
					{
						LOG.warn("Retrying download for %s", task.getUrl());
						// The task goes to the back of the list and this round completes, so the
						// task runs again on a later start.
						requeue(task);
						complete();
					}
					else
						fail(throwable);
				}
			});
		}

		// A failure is only reported once the queue has run empty.
		@Override
		protected void fail(Exception throwable)
		{
			failure = throwable;
			if (isQueueEmpty())
				super.fail(throwable);
			else
				super.complete();
		}

		@Override
		protected void complete()
		{
			// Example: tasks A and B both fail once and are requeued; A fails again while B is
			// still pending, so fail stores the error and completes the round; B then succeeds and
			// this reports A's error.
			if ((isQueueEmpty()) && (failure != null))
				super.fail(failure);
			else
				super.complete();
		}
	}

    private static final Logger LOG = LoggerFactory.createLogger("CacheDownloadManager");
	
	private final RemoteSource store;
	
	private final FileFetcher factory;
	
	private final AsyncExecutor executor;
	
	/**
	 * Committed queues in comparator order; both start paths only ever look at the first element.
	 */
	private SortedSet queue;
	
	/**
	 * While true, scheduleNext does not run the idle runner; initialize sets it and shutdown
	 * clears it.
	 */
	private boolean paused;

	private int queuesCreated;
	
	private final Runner idleHandler;

	public CacheDownloadManager(RemoteSource cache,
			RunnerFactory runnerFactory, FileFetcher fileHandler,
			AsyncExecutor executor)
	{
		store = cache;
		factory = fileHandler;
		this.executor = executor;
		// Order uses priority, lower value first: High(1) - Low(10) = -9. Queues of equal priority
		// keep the order they were created in, so the set keeps each of them.
		queue = new TreeSet(new Comparator()
		{
			@Override
			public int compare(Object lhs, Object rhs)
			{
				return compareQueues((CacheDownloadManager.DownloadQueue) lhs, (CacheDownloadManager.DownloadQueue) rhs);
			}

			public int compareQueues(CacheDownloadManager.DownloadQueue paramAnonymousDownloadQueue1, CacheDownloadManager.DownloadQueue paramAnonymousDownloadQueue2)
			{
				int byPriority = paramAnonymousDownloadQueue1.getPriority().getValue() - paramAnonymousDownloadQueue2.getPriority().getValue();
				return byPriority != 0 ? byPriority : paramAnonymousDownloadQueue1.order - paramAnonymousDownloadQueue2.order;
			}
		});
		
		// hasMore runs one dispatch and returns false, reporting no further work.
		idleHandler = runnerFactory.createRunner(new IdleTask()
		{
			@Override
			public boolean hasMore()
			{
				dispatchNext();
				return false;
			}

			@Override
			public String getDescription()
			{
				return "CacheDownloadManager";
			}
		});
	}

	private void dispatchNext()
	{
		// Only the first queue in order is considered, and if it is already running nothing
		// starts.
		Iterator iterator = queue.iterator();
		if ((iterator.hasNext()))
		{
			CacheDownloadManager.DownloadQueue next = (CacheDownloadManager.DownloadQueue) iterator.next();
			if (!next.isRunning()) {
                next.start();
            }
        }
	}

	// High-priority queues start at once; others wait for the idle runner.
	private void scheduleNext()
	{
		boolean anyRunning = false;
		// Any running queue blocks the direct start below, so even a High queue then goes through
		// the idle runner.
		for(CacheDownloadManager.DownloadQueue i: (SortedSet<CacheDownloadManager.DownloadQueue>) queue)
		{
			anyRunning |= i.isRunning();
		}
			
		if ((!anyRunning) && (!queue.isEmpty()))
		{
			CacheDownloadManager.DownloadQueue low = (CacheDownloadManager.DownloadQueue) queue.first();
			if ((low != null) && (low.getPriority() == Priority.High))
			{
				low.start();
				return;
			}
		}
		if (!paused) {
            idleHandler.execute();
        }
    }

	@Override
	public CacheDownloader createSession(Priority priority)
	{
		CacheDownloader session;
		if (priority == Priority.High)
		{
			session = new BatchDownloadQueue(store, factory, executor);
		}
		else if (priority == Priority.Medium)
		{
			// The Medium limit scales with the platform version, for example version 8 gives 16.
			int threads = Platform.getInstance().getVersion() * 2;
			session = new BatchDownloadQueue(store, factory, executor, threads);
		}
		else
			session = new SerialDownloadQueue(store, priority, factory, executor);
		return session;
	}

	@Override
	public void initialize()
	{
		paused = true;
	}

	@Override
	public void shutdown()
	{
		paused = false;
		// Lifting the pause lets queues committed in the meantime be dispatched.
		scheduleNext();
	}

	private void enqueue(CacheDownloadManager.DownloadQueue downloadQueue)
	{
		queue.add(downloadQueue);
		scheduleNext();
	}

	private void dequeue(CacheDownloadManager.DownloadQueue downloadQueue)
	{
		queue.remove(downloadQueue);
	}
}
