/*
 * Turns a RateAction into a press-aware StateListDrawable for an image container. The action is
 * resolved into a ChoiceSet, subclasses pick which two choices serve as the normal and pressed
 * images, and apply decides where the result goes. setSource must run before the other methods,
 * because the ChoiceSet stays null until then.
 */
package com.zenrolio.foundation.android.imageview;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.zenrolio.foundation.layout.ChoiceSet;
import com.zenrolio.foundation.layout.NamedChoice;
import com.zenrolio.foundation.layout.RateAction;

import java.lang.ref.WeakReference;

public abstract class StateDrawable extends ThemedComponent
{
	private RateAction source;
	private ChoiceSet stateSource;
	/**
	 * Held weakly so this component does not keep the view alive; getOwner can therefore return
	 * null.
	 */
	private final WeakReference ownerRef;
	private static int[] normalStates =
			{
					-android.R.attr.state_pressed,
			};
	private static int[] pressedOnlyStates =
			{
					android.R.attr.state_pressed,
			};

	protected StateDrawable(ThemedViewFactory source, ImageContainerView element)
	{
		super(source);
		ownerRef = new WeakReference(element);
	}

	public void setSource(RateAction source)
	{
		this.source = source;
		updateStateSource();
	}

	@Override
	public void refresh()
	{
		// Re-resolves the action so that theme changes reach the rebuilt drawable.
		updateStateSource();
		StateListDrawable drawable = new StateListDrawable();
		addNormalState(drawable, getNormalDrawable());
		if (hasPressedState())
			addPressedState(drawable, getPressedDrawable());
		apply(drawable);
	}

	public void addPressedState(StateListDrawable drawable, Drawable image)
	{
		drawable.addState(pressedOnlyStates, image);
	}

	public void addNormalState(StateListDrawable drawable, Drawable image)
	{
		// StateListDrawable uses the first matching entry. With a pressed spec, the normal image
		// is registered only for the not-pressed state; without one it is also registered for
		// pressed, so pressing keeps showing it.
		int[] pressedNegatedStates = hasPressedState() ? normalStates : pressedOnlyStates;
		drawable.addState(normalStates, image);
		drawable.addState(pressedNegatedStates, image);
	}

	public Drawable getPressedDrawable()
	{
		return resolveImage(getPressedStateSpec());
	}

	public Drawable getNormalDrawable()
	{
		return resolveImage(getNormalStateSpec());
	}

	public abstract void apply(Drawable image);
	protected abstract NamedChoice getNormalStateSpec();
	protected abstract NamedChoice getPressedStateSpec();

	public boolean hasPressedState()
	{
		return getPressedStateSpec() != null;
	}

	protected ChoiceSet getStateSource()
	{
		return stateSource;
	}

	protected ImageContainerView getOwner()
	{
		return (ImageContainerView) ownerRef.get();
	}

	private void updateStateSource()
	{
		stateSource = resolveShape(source);
	}
}
