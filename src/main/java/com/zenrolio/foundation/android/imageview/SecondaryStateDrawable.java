/*
 * Sets the container's foreground image from the third and fourth choices of the resolved set,
 * used as the normal and pressed images. Unlike the primary state it has no guard, so refresh
 * always rebuilds.
 */
package com.zenrolio.foundation.android.imageview;

import android.graphics.drawable.Drawable;

import com.zenrolio.foundation.layout.NamedChoice;

public class SecondaryStateDrawable extends StateDrawable
{
	public SecondaryStateDrawable(ThemedViewFactory source, ImageContainerView element)
	{
		super(source, element);
	}

	@Override
	public void apply(Drawable drawable)
	{
		ImageContainerView element = getOwner();
		if (element != null)
			element.setImage(drawable);
	}

	@Override
	protected NamedChoice getNormalStateSpec()
	{
		return getStateSource().getThird();
	}

	@Override
	protected NamedChoice getPressedStateSpec()
	{
		return getStateSource().getFourth();
	}
}
