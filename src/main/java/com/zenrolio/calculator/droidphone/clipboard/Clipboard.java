/*
 * Minimal text clipboard contract: write text, read it back, and test for content.
 */
package com.zenrolio.calculator.droidphone.clipboard;

public interface Clipboard
{
	public void setText(CharSequence text);
	public CharSequence getText2();
	public boolean hasText();
}
