/*
 * Uses the first and second choices of the resolved set as the normal and pressed images and
 * installs the result as the container's background image. refresh does nothing while the first
 * choice is absent, so the previous background stays.
 */
package com.zenrolio.foundation.android.imageview;

import android.graphics.drawable.Drawable;

import com.zenrolio.foundation.layout.NamedChoice;

public class PrimaryStateDrawable extends StateDrawable
{
	public PrimaryStateDrawable(ThemedViewFactory source, ImageContainerView element)
	{
		super(source, element);
	}

	public boolean hasDrawable()
	{
		return getStateSource().getFirst() != null;
	}

	@Override
	public void apply(Drawable drawable)
	{
		ImageContainerView element = getOwner();
		if (element != null)
			element.setBackgroundImage(drawable);
	}

	@Override
	public void refresh()
	{
		if (hasDrawable())
			super.refresh();
	}

	@Override
	protected NamedChoice getNormalStateSpec()
	{
		return getStateSource().getFirst();
	}

	@Override
	protected NamedChoice getPressedStateSpec()
	{
		return getStateSource().getSecond();
	}
}
