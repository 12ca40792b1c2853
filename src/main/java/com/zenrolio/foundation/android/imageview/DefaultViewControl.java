/*
 * A ViewControl that reports its position as the origin and reads its size live from the wrapped
 * view's current width and height, not from the size stored by setBounds. Its context constructors
 * build the view through createView, with background color 0 unless a color is given.
 */
package com.zenrolio.foundation.android.imageview;

import android.content.Context;
import android.view.View;

import com.zenrolio.foundation.layout.Point2;
import com.zenrolio.foundation.layout.Size;

public class DefaultViewControl extends ViewControl
{
	public DefaultViewControl(Context context, boolean cursorHandCompat)
	{
		this(createView(context, cursorHandCompat, 0));
	}

	public DefaultViewControl(Context context, boolean cursorHandCompat, int backgroundColor)
	{
		this(createView(context, cursorHandCompat, backgroundColor));
	}

	public DefaultViewControl(View view)
	{
		super(view);
	}

	@Override
	public Point2 getPosition2()
	{
		return Point2.ZERO;
	}

	@Override
	public Size getSize4()
	{
		View view = getViewInstance();
		return new Size(view.getWidth(), view.getHeight());
	}
}
