/*
 * Clipboard backed by the platform ClipboardManager: text goes in as a plain-text clip labelled
 * LABEL and comes back from the first item of the primary clip.
 */
package com.zenrolio.calculator.droidphone.clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class SystemClipboard implements Clipboard
{
	private ClipboardManager clipboardManager;	

	public SystemClipboard(Context context)
	{
		clipboardManager = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
	}
	
	@Override
	public void setText(CharSequence text) {
		ClipData clip = ClipData.newPlainText("LABEL", text);
		clipboardManager.setPrimaryClip(clip);
	}

	@Override
	public CharSequence getText2() {
		return clipboardManager.getPrimaryClip().getItemAt(0).getText();
	}

	@Override
	public boolean hasText() {
		// True for any primary clip, whatever its content type.
		return clipboardManager.hasPrimaryClip();
	}

}
