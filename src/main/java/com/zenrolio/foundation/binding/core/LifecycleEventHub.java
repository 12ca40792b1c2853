/*
 * Turns lifecycle callbacks into events: each on method raises its matching Event with this hub as
 * the sender and a null argument, so subscribers attach through the getters. The four events are
 * separate instances created with the hub.
 */
package com.zenrolio.foundation.binding.core;

import com.zenrolio.foundation.util.functions.Event;

public class LifecycleEventHub implements LifecycleEvents
{
	private Event startEvent = new Event();
	private Event resumeEvent = new Event();
	private Event pauseEvent = new Event();
	private Event stopEvent = new Event();

	public Event getStartEvent()
	{
		return startEvent;
	}

	public Event getPauseEvent()
	{
		return pauseEvent;
	}

	public Event getResumeEvent()
	{
		return resumeEvent;
	}

	public Event getStopEvent()
	{
		return stopEvent;
	}

	@Override
	public void onStart()
	{
		startEvent.raise(this, null);
	}

	@Override
	public void onResume()
	{
		resumeEvent.raise(this, null);
	}

	@Override
	public void onPause()
	{
		pauseEvent.raise(this, null);
	}

	@Override
	public void onStop()
	{
		stopEvent.raise(this, null);
	}
}
