/*
 * Runs the disposal hooks at most once: flush calls onFirstDispose and then onDispose, and any
 * later or nested flush call does nothing.
 */
package com.zenrolio.foundation.util;

import com.zenrolio.foundation.util.common.Flushable;

public class OnceDisposable implements Flushable {
    private boolean isDisposing;
    private boolean isDisposed;

    @Override
    public void flush() {
        this.disposeInternal(true);
    }

    private void disposeInternal(boolean disposing) {
        if (!isDisposed && !isDisposing) {
            // Set before the hooks run, so a flush started from inside a hook returns at once. If
            // a hook throws, isDisposed stays false but isDisposing stays true, so disposal is
            // never retried.
            isDisposing = true;
            if (disposing) {
                onFirstDispose();
            }

            onDispose();
            isDisposed = true;
        }
    }

    protected void onDispose() {
    }

    protected void onFirstDispose() {
    }

    /**
     * Flushes the object only if it is Flushable; null and any other object are ignored.
     */
    public static void dispose(Object objectToDispose) {
        if (objectToDispose instanceof Flushable) {
            ((Flushable) objectToDispose).flush();
        }
    }
}
