/*
 * A DefaultViewControl that goes straight into a window through the WindowManager of its view's
 * context, not into a parent node. addToWindow adds the view with the given params and lays it out
 * at the origin using their width and height. detach removes it from the window and expects an
 * earlier addToWindow.
 */
package com.zenrolio.foundation.android.imageview;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

public class WindowViewControl extends DefaultViewControl
{
	public WindowViewControl(Context context, boolean cursorHandCompat)
	{
		super(context, cursorHandCompat);
	}

	public WindowViewControl(View view)
	{
		super(view);
	}

	@Override
	public void detach()
	{
		View view = getViewInstance();
		getWindowManager().removeView(view);
	}

	public void addToWindow(WindowManager.LayoutParams options)
	{
		View view = getViewInstance();
		getWindowManager().addView(view, options);
		view.layout(0, 0, options.width, options.height);
	}

	protected WindowManager getWindowManager()
	{
		// "window" is the value of Context.WINDOW_SERVICE.
		return (WindowManager) getViewInstance().getContext()
				.getSystemService("window");
	}
}
