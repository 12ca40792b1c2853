/*
 * Three kinds of thread pools carry the work. A shared cached pool runs started tasks, one single
 * thread runs posted tasks, and createTask makes a fixed pool for each handle. The four task
 * methods adapt their action to a Callable and pass it to one run method. That method wraps it in
 * a Task, which runs the work, keeps any Exception, posts the completion to the main thread
 * through TaskExecutor.onEvent, and only then releases its latch. Handles from createTask wrap
 * their actions in plain Tasks, which post nothing; waitFor blocks on their latches.
 */
package com.zenrolio.foundation.android.threading;

import com.zenrolio.foundation.async.AsyncExecutor;
import com.zenrolio.foundation.async.AsyncHandle;
import com.zenrolio.foundation.async.IdleAction;
import com.zenrolio.foundation.async.TaskFuture;
import com.zenrolio.foundation.async.Token;
import com.zenrolio.foundation.async.ValueProvider;
import com.zenrolio.foundation.util.functions.Action;
import com.zenrolio.foundation.util.functions.TaskCallback;
import com.zenrolio.foundation.util.functions.ValueAction;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks on background threads and hands each completion to the main thread through the
 * executor. startTask runs at once on its own thread; postTask queues behind the earlier posted
 * tasks on one background thread.
 */
public class TaskScheduler implements AsyncExecutor {
    private final TaskExecutor executor;
    /**
     * The cached pool adds threads as needed and reuses idle ones, so started tasks never queue
     * behind each other.
     */
    private final ExecutorService startThreads = Executors.newCachedThreadPool();
    /**
     * The single thread runs posted tasks one at a time, in the order they were submitted.
     */
    private final ExecutorService postThread = Executors.newSingleThreadExecutor();

    public TaskScheduler(TaskExecutor executor) {
        this.executor = executor;
    }

    /**
     * A pool of the given number of threads: setListener submits an action to it, waitFor waits
     * for the submitted actions to finish, cancel stops the pool.
     */
    @Override
    public AsyncHandle createTask(int capacity) {
        // Each handle owns a new pool; shutdownNow in cancel interrupts running actions and drops
        // the queued ones.
        final ExecutorService pool = Executors.newFixedThreadPool(capacity);
        return new AsyncHandle() {
            // pending is locked on itself because setListener and waitFor can be called from
            // different threads.
            private final List pending = new ArrayList();

            @Override
            public void cancel() {
                pool.shutdownNow();
            }

            @Override
            public void setListener(final Action callback) {
                Task task = new Task(new Runnable() {
                    @Override
                    public void run() {
                        callback.invoke();
                    }
                });
                synchronized (pending) {
                    // The task goes into pending before it is submitted, so a waitFor called right
                    // afterwards already sees it.
                    pending.add(task);
                }
                pool.execute(task);
            }

            @Override
            public boolean waitFor(int msTimeout) {
                // A negative timeout (a download session given no capacity) waits without limit.
                long end = msTimeout < 0 ? Long.MAX_VALUE : System.currentTimeMillis() + msTimeout;
                List tasks;
                synchronized (pending) {
                    // waitFor covers only the tasks submitted before it; later ones wait for the
                    // next waitFor.
                    tasks = new ArrayList(pending);
                    pending.clear();
                }
                for (Object task : tasks) {
                    // All tasks share one deadline: with a timeout of 500 ms, if the first takes
                    // 400 ms, the second gets the 100 ms that remain.
                    if (!((Task) task).awaitUntil(end)) {
                        return false;
                    }
                }
                return true;
            }
        };
    }

    @Override
    public TaskFuture startTask(IdleAction action, ValueAction onComplete) {
        return run(startThreads, action, onComplete);
    }

    @Override
    public Token startTaskWithValue(ValueProvider action, TaskCallback onComplete) {
        return run(startThreads, action, onComplete);
    }

    @Override
    public TaskFuture postTask(IdleAction action, ValueAction onComplete) {
        return run(postThread, action, onComplete);
    }

    @Override
    public Token postTaskWithValue(ValueProvider action, TaskCallback onComplete) {
        return run(postThread, action, onComplete);
    }

    private Task run(ExecutorService threads, final IdleAction action, final ValueAction onComplete) {
        // An IdleAction has no value, so the Callable returns null and the ValueAction receives
        // only the task; with no onComplete, nothing is posted.
        return run(threads, new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                action.execute();
                return null;
            }
        }, onComplete == null ? null : new TaskCallback() {
            @Override
            public void onComplete(Object task, Object result) {
                onComplete.invoke(task);
            }
        });
    }

    private Task run(ExecutorService threads, final ValueProvider action, TaskCallback onComplete) {
        // The provider's value becomes the result handed to the TaskCallback on the main thread.
        return run(threads, new Callable<Object>() {
            @Override
            public Object call() {
                return action.getValue();
            }
        }, onComplete);
    }

    /**
     * Runs the work on the given threads, keeping what it threw as the task's error; the
     * completion then gets the task and the work's value on the main thread.
     */
    private Task run(ExecutorService threads, final Callable<Object> work, final TaskCallback onComplete) {
        // One-element arrays let the anonymous runnable write the value and refer to its own Task.
        // task[0] is set before execute, so it is never null when the work runs.
        final Task[] task = new Task[1];
        final Object[] value = new Object[1];
        task[0] = new Task(new Runnable() {
            @Override
            public void run() {
                try {
                    value[0] = work.call();
                } catch (Exception e) {
                    // Only an Exception is kept; value[0] then stays null, and the completion
                    // still runs with the error set.
                    task[0].error = e;
                }
            }
        }) {
            @Override
            protected void onDone() {
                if (onComplete != null) {
                    // The completion is posted with no delay; it runs on the main thread after any
                    // actions already queued there.
                    executor.onEvent(new Action() {
                        @Override
                        public void invoke() {
                            onComplete.onComplete(task[0], value[0]);
                        }
                    });
                }
            }
        };
        threads.execute(task[0]);
        return task[0];
    }

    /**
     * One unit of background work; await blocks until it has run and its completion is posted,
     * getError gives what it threw.
     */
    private static class Task implements Runnable, TaskFuture, Token {
        private final Runnable work;
        private final CountDownLatch done = new CountDownLatch(1);
        /**
         * volatile, because the error is written on a worker thread and read back on others
         * through getError.
         */
        private volatile Exception error;

        Task(Runnable work) {
            this.work = work;
        }

        @Override
        public void run() {
            try {
                work.run();
            } finally {
                try {
                    onDone();
                } finally {
                    // The count-down comes last, so a waiter sees the error and the posted
                    // completion. The completion may still be waiting on the main thread when
                    // await returns.
                    done.countDown();
                }
            }
        }

        /**
         * Plain Tasks from createTask keep this empty hook and post nothing.
         */
        protected void onDone() {
        }

        @Override
        public void await() throws InterruptedException {
            done.await();
        }

        @Override
        public Exception getError() {
            return error;
        }

        boolean awaitUntil(long endMillis) {
            try {
                // Math.max keeps the wait at zero or more once the deadline has passed. With an
                // end of Long.MAX_VALUE the difference stays positive, so the wait has no
                // practical limit.
                return done.await(Math.max(0, endMillis - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                // The interrupt flag is set again for the caller, and the task counts as not
                // finished.
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }
}
