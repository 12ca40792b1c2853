package com.zenrolio.foundation.advertising;

import android.os.Handler;
import android.os.Looper;

import com.zenrolio.foundation.util.event.listener.Listener;
import com.zenrolio.foundation.util.functions.Action;

/**
 * The UI-thread dispatcher that the ad sequences schedule on, as a test fixture on the main looper.
 */
public class MainThreadListener implements Listener {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onEvent(Action state) {
        onEventWithCode(state, 0);
    }

    @Override
    public void onEventWithCode(final Action state, int delayMs) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                state.invoke();
            }
        }, delayMs);
    }

    @Override
    public void onCancel(Action state) {
    }
}
