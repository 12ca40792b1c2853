package com.zenrolio.foundation.android.threading;

import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.SystemClock;

import com.zenrolio.foundation.async.IdleTask;
import com.zenrolio.foundation.async.Runner;
import com.zenrolio.foundation.async.RunnerFactory;
import com.zenrolio.foundation.util.event.listener.Listener;
import com.zenrolio.foundation.util.functions.Action;

/**
 * The main thread's side of the task machinery: posts actions to the main looper (at once or
 * delayed, cancellable by the action) and runs idle tasks while the main looper has nothing else
 * to do.
 */
public class TaskExecutor implements Listener, RunnerFactory {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onEvent(Action action) {
        onEventWithCode(action, 0);
    }

    /**
     * Runs the action on the main thread after delayMs; the action itself is the token that
     * onCancel removes it by.
     */
    @Override
    public void onEventWithCode(final Action action, int delayMs) {
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                action.invoke();
            }
        }, action, SystemClock.uptimeMillis() + delayMs);
    }

    @Override
    public void onCancel(Action action) {
        handler.removeCallbacksAndMessages(action);
    }

    /**
     * Each execute() makes sure the task is polled when the main looper goes idle; the task stays
     * scheduled while hasMore() answers true.
     */
    @Override
    public Runner createRunner(final IdleTask task) {
        return new Runner() {
            private boolean scheduled;
            private boolean requested;

            private final MessageQueue.IdleHandler idleHandler = new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    synchronized (this) {
                        requested = false;
                    }
                    boolean more = task.hasMore();
                    synchronized (this) {
                        // An execute() while hasMore() ran, from this thread or another, keeps
                        // the task scheduled.
                        more |= requested;
                        scheduled = more;
                    }
                    return more;
                }
            };

            @Override
            public void execute() {
                synchronized (idleHandler) {
                    requested = true;
                    if (scheduled) {
                        return;
                    }
                    scheduled = true;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Looper.myQueue().addIdleHandler(idleHandler);
                    }
                });
            }
        };
    }
}
