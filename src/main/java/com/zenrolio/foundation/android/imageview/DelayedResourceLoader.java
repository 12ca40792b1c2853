/*
 * Loads values in two lanes chosen by the number PriorityPolicy returns for a view kind and
 * priority. Below 200, loads run on the AsyncHandle pool when one exists, and their callbacks wait
 * in immediateQueue until shutdown drains it; without a pool they run inline. From 200 up,
 * requests are kept sorted in pendingQueue and drained by a single LoadTask, which passes each
 * result to the constructor's callback as an Action. The lock guards both queues and loadTask.
 */
package com.zenrolio.foundation.android.imageview;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;

import com.zenrolio.foundation.async.AsyncExecutor;
import com.zenrolio.foundation.async.AsyncHandle;
import com.zenrolio.foundation.layout.ImageViewKind;
import com.zenrolio.foundation.layout.Priority;
import com.zenrolio.foundation.layout.PriorityPolicy;
import com.zenrolio.foundation.logging2.Platform;
import com.zenrolio.foundation.util.logging.Logger;
import com.zenrolio.foundation.util.logging.LoggerFactory;
import com.zenrolio.foundation.layout.ValueSupplier;
import com.zenrolio.foundation.util.functions.Action;
import com.zenrolio.foundation.util.functions.ValueAction;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class DelayedResourceLoader {

	private static final Logger LOG = LoggerFactory.createLogger("DelayedResourceLoader");

	private boolean enabled;
	private boolean started;
	private final ValueAction callback;
	private final PriorityPolicy sizeCalculator;
	private final ArrayList pendingQueue;
	private final ArrayList immediateQueue;
	private final Object lock;
	private final Action onEmpty;
	private final RequestComparator comparator;
	private LoadTask loadTask;
	private AsyncHandle threadPool;

	public DelayedResourceLoader(ValueAction callback, final PriorityPolicy priorityCalculator, Action onEmpty,
			AsyncExecutor asyncExecutor) {
		this.onEmpty = onEmpty;
		enabled = true;
		started = false;

		this.callback = callback;
		this.sizeCalculator = priorityCalculator;

		pendingQueue = new ArrayList();
		immediateQueue = new ArrayList();
		lock = new Object();
		comparator = new RequestComparator();
		// The thread count is the platform version capped at 4; at 1 or less no pool is made, and
		// low-priority loads run inline.
		int threads = Math.min(Platform.getInstance().getVersion(), 4);

		if (threads > 1) {
			LOG.info("Loading with %d threads.", threads);
			threadPool = asyncExecutor.createTask(threads);
		}
	}

	public void start() {
		started = true;
		startTask();
	}

	@SuppressLint("NewApi")
	private void startTask() {
		// Before start nothing is run. The lock makes the check and creation of loadTask atomic,
		// so one task drains pendingQueue, and another is made only after the first clears the
		// field.
		if (started) {
			synchronized (lock) {
				if (loadTask == null) {
					loadTask = new LoadTask();
					int version = Build.VERSION.SDK_INT;
					if (version < 11) {
						loadTask.execute();
					} else {
						loadTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
					}
				}
			}
		}
	}

	public void pause() {
		enabled = false;
	}

	public void load(final ValueSupplier loader, final ValueAction callback, ImageViewKind kind, Priority priority) {
		final int priority2 = sizeCalculator.getPriority(kind, priority);
		// While paused, every request loads synchronously on the caller's thread.
		if (enabled) {

			final LoadRequest request = new LoadRequest(loader, callback, priority2);

			if (priority2 < 200) {
				if (threadPool == null) {
					callback.invoke(loader.get());
				} else {

					threadPool.setListener(new Action() {

						@Override
						public void invoke() {
							final Action action = request.toCallback();
							synchronized (lock) {
								immediateQueue.add(action);
							}
						}
					});
				}
			} else {
				synchronized (lock) {
					// A negative result encodes -(insertion point) - 1, so this recovers the
					// insertion point and keeps the list ordered from highest priority at index 0
					// to lowest at the end.
					int index = Collections.binarySearch(pendingQueue, request, comparator);
					if (index < 0) {
						index = -(index + 1);
					}
					pendingQueue.add(index, request);
				}
				startTask();
			}
		} else {
			callback.invoke(loader.get());
		}
	}

	private void runAll(AbstractList list) {
		for (Object object : list) {
			((Action) object).invoke();
		}
	}

	/**
	 * Flushing before and after the wait also runs callbacks queued while the pool finishes.
	 * Clearing threadPool afterwards makes later low-priority loads run inline.
	 */
	public void shutdown() {

		if (threadPool != null) {
			flushImmediate();

			threadPool.waitFor(10000);
			
			flushImmediate();

			threadPool = null;
		}
	}

	private void flushImmediate() {
		LOG.info("Begin empty immediate queue");
		ArrayList queue;
		// The snapshot lets the callbacks run after the lock is released.
		synchronized (lock) {
			queue = new ArrayList(immediateQueue);
			immediateQueue.clear();
		}
		runAll(queue);
		LOG.info("End empty immediate queue (%d items)", queue.size());
	}

	private class LoadTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			while (true) {
				LoadRequest request = null;
				synchronized (lock) {
					final int _pendingRequest = pendingQueue.size();

					// Clearing loadTask under the lock lets the next startTask launch a fresh
					// task; onEmpty also runs while the lock is held.
					if (_pendingRequest == 0) {
						// that's it, we're done with all the images
						loadTask = null;

						if (onEmpty != null) {
							onEmpty.invoke();
						}

						break;
					}

					// we have more images to fetch
					request = (LoadRequest) pendingQueue.get(_pendingRequest - 1);
					pendingQueue.remove(_pendingRequest - 1);
				}

				Action action = request.toCallback();

				callback.invoke(action);
			}
			return null;
		}
	}

	private static class LoadRequest {

		private int priority;
		private final ValueAction loadCallback;
		private final ValueSupplier loader;

		public LoadRequest(ValueSupplier loader, ValueAction loadCallback, int priority) {
			this.priority = priority;
			this.loader = loader;
			this.loadCallback = loadCallback;
		}

		public int getPriority() {
			return priority;
		}

		/**
		 * The value is fetched right away on the calling thread; the Action only delivers it.
		 */
		public Action toCallback() {
			final Object value = loader.get();
			return new Action() {

				@Override
				public void invoke() {
					loadCallback.invoke(value);
				}
			};
		}
	}

	private class RequestComparator implements Comparator {

		@Override
		public int compare(Object object1, Object object2) {
			return compareRequests((LoadRequest) object1, (LoadRequest) object2);
		}

		public int compareRequests(LoadRequest o1, LoadRequest o2) {
			return o2.getPriority() - o1.getPriority();
		}
	}
}
