/*
 * Collects one layout action per schedule call in a list, and the two-argument form uses the
 * PreLayout phase. Building each action is what binds the sink to the layout's overlay.
 */
package com.zenrolio.foundation.binding2;

import com.zenrolio.foundation.widget.LayoutPhase;
import com.zenrolio.foundation.layout.LayoutView;
import com.zenrolio.foundation.util.common.Sink;

import java.util.ArrayList;
import java.util.List;

public class LayoutScheduler
{
	private final List entries = new ArrayList();

	public void schedule(LayoutView paramLayoutView, Sink view)
	{
		schedule(paramLayoutView, view, LayoutPhase.PreLayout);
	}

	public void schedule(LayoutView layout, Sink view, LayoutPhase phase)
	{
		entries.add(new LayoutAction(layout, view, phase));
	}
}
