/*
 * Lazily creates one shared factory whose create call builds a new clipboard on every call,
 * choosing SystemClipboard on API level 11 and above and SystemClipboard2 below it.
 */
package com.zenrolio.calculator.droidphone.clipboard;

import android.content.Context;
import android.os.Build;

public class ClipboardFactory 
{	
	private static ClipboardFactory instance;
	
	public static ClipboardFactory getInstance()
	{
		if(instance == null)
		{
			instance = new ClipboardFactory();
		}
		return instance;
	}
	
	public Clipboard create(Context context)
	{
		return Build.VERSION.SDK_INT >= 11 ? new SystemClipboard(context) : new SystemClipboard2(context);
	}
}
