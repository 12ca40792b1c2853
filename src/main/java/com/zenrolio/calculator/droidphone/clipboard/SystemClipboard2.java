/*
 * Implements the Clipboard interface over the legacy text-only android.text.ClipboardManager,
 * passing each call straight through to the system clipboard service that the constructor looks
 * up.
 */
package com.zenrolio.calculator.droidphone.clipboard;

import android.content.Context;
import android.text.ClipboardManager;

/**
 * Clipboard adapter backed by the legacy text-only clipboard manager.
 */
@SuppressWarnings("deprecation")
@Deprecated
public class SystemClipboard2 implements Clipboard {

    private ClipboardManager clipboard;

    public SystemClipboard2(Context context) {
        // The service returned for CLIPBOARD_SERVICE is cast to the text ClipboardManager type,
        // and every later call goes through this one instance.
        clipboard = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    public void setText(CharSequence text) {
        clipboard.setText(text);
    }

    @Override
    public CharSequence getText2() {
        return clipboard.getText();
    }

    @Override
    public boolean hasText() {
        return clipboard.hasText();
    }

}
