/*
 * Coalesces updates so the listener gets only the latest value. update stores the value and
 * schedules delivery only when nothing was already pending, both through its own Runner and
 * through the scheduler. Whichever path calls updateAction first takes and clears the value under
 * the lock, and the other finds nothing. For example, update(a) then update(b) before delivery
 * schedules once, and the listener sees only b.
 */
package com.zenrolio.foundation.async;

import com.zenrolio.foundation.util.event.listener.Listener;
import com.zenrolio.foundation.util.functions.Action;
import com.zenrolio.foundation.util.functions.ValueAction;

//only allow one update at a time, and wait
//until it is processed.
public class IdleValueUpdater implements IdleTask
{
	private final Action updateAction;
	private final Runner runner;
	private final Listener scheduler;

	private boolean hasPendingValue;
	private Object pendingValue;

	public IdleValueUpdater(RunnerFactory factory, Listener scheduler,
			final ValueAction listener)
	{
		this.scheduler = scheduler;
		this.runner = factory.createRunner(this);
		this.updateAction = new Action()
		{
			@Override
			public void invoke()
			{
				final Object value;
				synchronized (IdleValueUpdater.this)
				{
					if (!hasPendingValue)
					{
						return;
					}
					value = pendingValue;
					pendingValue = null;
					hasPendingValue = false;
				}
				// The listener runs outside the lock, so threads calling update are not held up
				// while it runs.
				listener.invoke(value);
			}
		};
	}

	@Override
	public boolean hasMore()
	{
		updateAction.invoke();
		return false;
	}

	@Override
	public String getDescription()
	{
		return "IdleValueUpdater";
	}

	public void update(Object value)
	{
		final boolean schedule;
		synchronized (this)
		{
			pendingValue = value;
			schedule = !hasPendingValue;
			hasPendingValue = true;
		}
		if (schedule)
		{
			runner.execute();
			scheduler.onEventWithCode(updateAction, 50);
		}
	}
}
