/*
 * Wraps a HorizontalScrollView in a ViewControl with smooth scrolling and the horizontal scroll
 * bar turned off; the public constructor only creates the view from a context.
 */
package com.zenrolio.foundation.android.imageview;

import android.content.Context;
import android.widget.HorizontalScrollView;

import com.zenrolio.foundation.layout.LayoutNode;
import com.zenrolio.foundation.layout.Point2;
import com.zenrolio.foundation.layout.Size;

public class HorizontalScrollContainer extends ViewControl {

	public HorizontalScrollContainer(Context context) {
		this(new HorizontalScrollView(context));
	}

	private HorizontalScrollContainer(HorizontalScrollView control) {
		super(control);
		control.setSmoothScrollingEnabled(false);
		control.setHorizontalScrollBarEnabled(false);
	}

	@Override
	public void addChildAt(LayoutNode child, Point2 location, Size size) {
	}

}
