/*
 * Checks the Android threading layer. TaskScheduler over a TaskExecutor runs work on a background
 * thread and hands results and errors to callbacks on the main thread. TaskExecutor runs delayed
 * actions on the main looper and can cancel them. Its runners poll idle tasks while the main
 * looper is idle. A pool handle runs actions on worker threads and can be waited for. Tests that
 * expect main-thread delivery wait for the background work, then drain the main looper with
 * idle().
 */
package com.zenrolio.foundation.android.threading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenrolio.foundation.async.IdleAction;
import com.zenrolio.foundation.async.IdleTask;
import com.zenrolio.foundation.async.Runner;
import com.zenrolio.foundation.async.TaskFuture;
import com.zenrolio.foundation.async.ValueProvider;
import com.zenrolio.foundation.cache.CacheException;
import com.zenrolio.foundation.util.functions.Action;
import com.zenrolio.foundation.util.functions.TaskCallback;
import com.zenrolio.foundation.util.functions.ValueAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TaskSchedulerTest {

    @Test
    public void runsWorkOffTheMainThreadAndPostsTheResultBack() throws Exception {
        TaskScheduler scheduler = new TaskScheduler(new TaskExecutor());
        final Thread main = Thread.currentThread();
        final Thread[] ran = new Thread[2];
        final Object[] delivered = new Object[2];

        TaskFuture future = (TaskFuture) scheduler.startTaskWithValue(new ValueProvider() {
            @Override
            public Object getValue() {
                ran[0] = Thread.currentThread();
                return 6 * 7;
            }
        }, new TaskCallback<Object, Object>() {
            @Override
            public void onComplete(Object task, Object result) {
                ran[1] = Thread.currentThread();
                delivered[0] = task;
                delivered[1] = result;
            }
        });
        // await returns once the background work is done, but the callback has not run yet; it
        // runs only when idle() drains the main looper.
        future.await();
        assertNull(delivered[1]);

        shadowOf(Looper.getMainLooper()).idle();

        // The value was computed off the test thread and the callback ran on it, receiving the
        // future itself as the task and 42 as the result.
        assertNotSame(main, ran[0]);
        assertSame(main, ran[1]);
        assertSame(future, delivered[0]);
        assertEquals(42, delivered[1]);
    }

    @Test
    public void keepsTheTaskErrorForTheCompletionCallback() throws Exception {
        TaskScheduler scheduler = new TaskScheduler(new TaskExecutor());
        final List<Exception> errors = new ArrayList<Exception>();
        TaskFuture future = scheduler.postTask(new IdleAction() {
            @Override
            public void execute() throws CacheException {
                // The thrown exception stays on the future, where the completion callback reads it
                // through getError.
                throw new CacheException("offline");
            }
        }, new ValueAction<TaskFuture>() {
            @Override
            public void invoke(TaskFuture task) {
                errors.add(task.getError());
            }
        });
        future.await();
        shadowOf(Looper.getMainLooper()).idle();

        // The completion callback runs once even though the action threw.
        assertEquals(1, errors.size());
        assertEquals("offline", errors.get(0).getMessage());
    }

    @Test
    public void delayedActionsRunOnTimeUnlessCancelled() {
        TaskExecutor executor = new TaskExecutor();
        final List<String> ran = new ArrayList<String>();
        Action kept = new Action() {
            @Override
            public void invoke() {
                ran.add("kept");
            }
        };
        Action cancelled = new Action() {
            @Override
            public void invoke() {
                ran.add("cancelled");
            }
        };
        // Both actions are due 50 ms ahead; cancelling the second leaves only the first, which
        // runs at exactly 50 ms: nothing after 49 ms, kept after one more.
        executor.onEventWithCode(kept, 50);
        executor.onEventWithCode(cancelled, 50);
        executor.onCancel(cancelled);

        shadowOf(Looper.getMainLooper()).idleFor(49, TimeUnit.MILLISECONDS);
        assertTrue(ran.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.MILLISECONDS);
        assertEquals(1, ran.size());
        assertEquals("kept", ran.get(0));
    }

    @Test
    public void idleTasksRunWhenTheMainLooperIsIdleUntilTheyHaveNoMore() {
        final int[] polls = new int[1];
        Runner runner = new TaskExecutor().createRunner(new IdleTask() {
            @Override
            public boolean hasMore() {
                // Returns true on the first poll and false from the second on, so the task asks to
                // be polled exactly twice.
                return ++polls[0] < 2;
            }

            @Override
            public String getDescription() {
                return "test";
            }
        });
        // Executing twice polls nothing until the main looper goes idle, and then gives one poll,
        // not two.
        runner.execute();
        runner.execute();
        assertEquals(0, polls[0]);

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, polls[0]);
        // An empty runnable gives the looper work, so the next idle() is a new idle period and the
        // task, whose last poll returned true, is polled again.
        new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, polls[0]);
        new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
            }
        });
        // Once hasMore has returned false, the task is not polled again, even in a later idle
        // period.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, polls[0]);
    }

    @Test
    public void poolHandleWaitsForItsActions() {
        TaskScheduler scheduler = new TaskScheduler(new TaskExecutor());
        final List<String> ran = new ArrayList<String>();
        // Each of the three setListener calls queues its action, and all three run, so a later
        // call does not replace an earlier one.
        com.zenrolio.foundation.async.AsyncHandle pool = scheduler.createTask(2);
        for (int i = 0; i < 3; i++) {
            pool.setListener(new Action() {
                @Override
                public void invoke() {
                    // The actions may run on several worker threads at once, so the shared list is
                    // locked.
                    synchronized (ran) {
                        ran.add(Thread.currentThread().getName());
                    }
                }
            });
        }
        // waitFor returns true here, and by then all three actions have recorded a thread name,
        // none of them the test thread's.
        assertTrue(pool.waitFor(5000));
        assertEquals(3, ran.size());
        assertFalse(ran.contains(Thread.currentThread().getName()));
    }
}
