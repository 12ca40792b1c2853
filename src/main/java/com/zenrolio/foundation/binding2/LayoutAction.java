/*
 * Wraps a layout phase together with a sink and registers an action on an event so that each
 * firing writes null into the sink. One constructor takes a layout view, keeps it as the target
 * only if it is also a LayoutTarget, and listens on its overlay. The other takes a target and
 * listens on its scheduler.
 */
package com.zenrolio.foundation.binding2;

import com.zenrolio.foundation.widget.LayoutPhase;
import com.zenrolio.foundation.widget.LayoutTarget;
import com.zenrolio.foundation.widget.LayoutTask;
import com.zenrolio.foundation.layout.LayoutView;
import com.zenrolio.foundation.util.common.Sink;

import com.zenrolio.foundation.util.functions.Action;
import com.zenrolio.foundation.util.functions.Event;

public class LayoutAction extends LayoutTask
{
	private final LayoutTarget target;

	private final Sink view;

	public LayoutAction(LayoutView layout, Sink view, LayoutPhase phase)
	{
		super(phase);
		// A view that is not a LayoutTarget leaves the target null, but its sink is still bound to
		// the view's overlay.
		if (layout instanceof LayoutTarget)
			target = (LayoutTarget) layout;
		else
			target = null;
		this.view = view;
		bindCallback(layout.getOverlay(), view);
	}

	public LayoutAction(LayoutTarget target, Sink view, LayoutPhase layoutPhase)
	{
		super(layoutPhase);
		this.target = target;
		this.view = view;
		bindCallback(target.getScheduler(), view);
	}

	// Notifies the callback with no value each time the event fires.
	private static void bindCallback(Event scheduler, final Sink callback)
	{
		scheduler.add(new Action()
		{
			@Override
			public void invoke()
			{
				callback.write(null);
			}
		});
	}
}
