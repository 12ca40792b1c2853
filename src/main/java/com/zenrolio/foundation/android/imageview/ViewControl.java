/*
 * Wraps one Android View as a LayoutNode. Children are added to this view's ViewGroup through
 * attachTo, and setBounds turns a position and size into RelativeLayout margins and dimensions on
 * the child's view. Position and size are cached, and the parent is asked to lay the child out
 * again only when either changes.
 */
package com.zenrolio.foundation.android.imageview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.widget.RelativeLayout;

import com.zenrolio.foundation.layout.ElementBase;
import com.zenrolio.foundation.layout.LayoutNode;
import com.zenrolio.foundation.layout.Point2;
import com.zenrolio.foundation.layout.Size;
import com.zenrolio.foundation.layout.Visibility;

/**
 * Wraps a single View. The view's tag doubles as the node name, and parent is set only through
 * attachTo.
 */
public class ViewControl extends ElementBase implements LayoutNode
{
	private LayoutNode parent;
	private Point2 alignment;
	private Size size;
	private View view;
	public ViewControl(Context context, boolean cursorHandCompat)
	{
		this(createView(context, cursorHandCompat, 0));
	}

	public ViewControl(View view)
	{
		this.view = view;
		alignment = Point2.ZERO;
		// The view's width and height at construction time, which stay 0 until the view has been
		// laid out.
		size = new Size(view.getWidth(), view.getHeight());
	}

	protected static View createView(Context context, boolean cursorHandCompat, int backgroundColor)
	{
		RelativeLayout layout = new RelativeLayout(context);
		// Clickability follows cursorHandCompat; a background color of 0 is fully transparent.
		layout.setClickable(cursorHandCompat);
		layout.setBackgroundColor(backgroundColor);
		return layout;
	}

	@Override
	public Point2 getPosition2()
	{
		return alignment;
	}

	@Override
	public Point2 getOffset()
	{
		return Point2.ZERO;
	}

	@Override
	public String getName()
	{
		Object tag = view.getTag();
		// A tag that is not a String is reported through toString, and a missing tag gives an
		// empty name.
		return tag == null ? "" : tag.toString();
	}

	@Override
	public void setName(String name)
	{
		view.setTag(name);
	}

	@Override
	public Object getTag()
	{
		return view;
	}

	@Override
	public void addChildAt(LayoutNode view, Point2 alignment, Size size)
	{
		// Size.round and Point2.truncate turn the float values into whole pixels; the right and
		// bottom margins are always 0.
		addChildWithLayout(view, Size.round(size.width), Size.round(size.height),
				Point2.truncate(alignment.x), Point2.truncate(alignment.y), 0, 0);
	}

	private void addChildWithLayout(LayoutNode element, int width, int height, int x, int y, int right, int bottom)
	{
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
		// Only the layout params are set here, so the child view must already have been added to
		// this view through addChildView.
		layoutParams.setMargins(x, y, right, bottom);
		((View) element.getTag()).setLayoutParams(layoutParams);
	}

	@Override
	public void setAlpha(float alpha)
	{
		com.nineoldandroids.view.ViewHelper.setAlpha(view, alpha);
	}

	@Override
	public void setStyle(Visibility visibility)
	{
		switch (visibility)
		{
			case VISIBLE:
				view.setVisibility(View.VISIBLE);
				break;
			case INVISIBLE:
				view.setVisibility(View.INVISIBLE);
				break;
			case GONE:
				view.setVisibility(View.GONE);
				break;
			default:
				// Any other value leaves the visibility unchanged.
				break;
		}
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		view.setEnabled(enabled);
	}

	@Override
	public void detach()
	{
		// Throws NullPointerException unless attachTo was called earlier with a non-null element.
		parent.removeChildView(this);
	}

	@Override
	public void attachTo(LayoutNode element)
	{
		// The argument becomes this node's parent. Its addChildView is then called with this node,
		// which in ViewControl attaches this view to the parent's ViewGroup.
		parent = element;
		if (element != null)
			element.addChildView(this);
	}

	/**
	 * The wrapped view must be a ViewGroup, or the cast throws ClassCastException; removeChildView
	 * likewise needs a ViewManager.
	 */
	@Override
	public void addChildView(LayoutNode child)
	{
		((ViewGroup) getTag()).addView((View) child.getTag());
	}

	@Override
	public void removeChildView(LayoutNode element)
	{
		((ViewManager) getTag()).removeView((View) element.getTag());
	}

	public boolean isContainer()
	{
		return false;
	}

	@Override
	public void setBounds(Point2 position, Size size)
	{
		// boundsChanged is false when there is no parent, so parent is non-null whenever
		// addChildAt is reached; repeating the same position and size does nothing.
		if (boundsChanged(position, size))
			parent.addChildAt(this, position, size);
	}

	private boolean boundsChanged(Point2 position, Size size)
	{
		boolean changed = false;
		if (parent != null)
		{
			if (alignment.x != position.x ||
					alignment.y != position.y ||
					this.size.width != size.width ||
					this.size.height != size.height)
			{
				// Stored before the parent is called, so a repeated call with the same values
				// returns early.
				alignment = position;
				this.size = size;
				changed = true;
			}
		}
		return changed;
	}

	@Override
	public Size getSize4()
	{
		return size;
	}

	public View getViewInstance()
	{
		return view;
	}
}
