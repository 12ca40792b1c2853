/*
 * On every global layout, scrolls the HorizontalScrollView so that the target's right edge lines
 * up with the scroll view's right edge. For example, a target 800 wide in a scroll view 300 wide
 * is scrolled to x = 500.
 */
package com.zenrolio.foundation.android.imageview;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;

public class ScrollToEndListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	private final View target;
	private final HorizontalScrollView scrollView;
	public ScrollToEndListener(View target, HorizontalScrollView scrollView)
	{
		this.target = target;
		this.scrollView = scrollView;
		this.scrollView.setSmoothScrollingEnabled(false);
		this.scrollView.setHorizontalScrollBarEnabled(false);
		this.scrollView.setFillViewport(true);
	}

	@Override
	public void onGlobalLayout()
	{
		scrollView.scrollTo(target.getWidth() - scrollView.getWidth(), 0);
	}
}
