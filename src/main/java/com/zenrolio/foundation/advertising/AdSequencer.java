/*
 * Runs one named pending state at a time, either at once or after a delay through the scheduler
 * listener, and skips it when paused, destroyed or replaced. Each cancellation bumps a generation
 * counter that queued callbacks compare against, so stale callbacks do nothing. Pause discards the
 * pending state, so resume only runs a state that was scheduled while paused.
 */
package com.zenrolio.foundation.advertising;

import com.zenrolio.foundation.util.functions.Action;
import com.zenrolio.foundation.util.logging.Logger;
import com.zenrolio.foundation.util.event.listener.Listener;

public abstract class AdSequencer implements Pausable {
	
	private final Listener scheduler;
	private final Logger logger;
	private PendingState pendingState;
	private int pendingDelay;
	private boolean scheduled;
	private int scheduledGeneration;
	private long scheduledTime;
	private boolean paused;
	private boolean destroyed;
	private int generation;

	public AdSequencer(Listener scheduler, Logger logger) {
		this.scheduler = scheduler;
		this.logger = logger;
	}
	public abstract class PendingState implements Action {
		private final String name;

		public PendingState(String name) {
			this.name = name;
		}
		
		public String getName() {
			return name;
		}
	}
	@Override
	public void resume() {
		paused = false;
		scheduleNext();
	}

	@Override
	public void pause() {
		paused = true;
		cancelPending();
	}

	protected void destroy() {
		destroyed = true;
	}

	/**
	 * Replaces any pending state; with a delay of 0 the state fires inside this call unless paused
	 * or destroyed.
	 */
	public void schedule(PendingState nextState, int delay) {
		cancelPending();
		pendingState = nextState;
		pendingDelay = delay;
		scheduleNext();
	}

	private void cancelPending() {
		// A queued callback cannot be withdrawn, so it is invalidated by changing the generation
		// instead.
		++generation;
		if (pendingState != null) {
			logger.warn("Ignored pending ad sequence state: %d - %s",
					scheduledGeneration, pendingState.getName());
		}
		pendingState = null;
		scheduled = false;
	}
	
	/**
	 * Milliseconds until the last scheduled fire time, floored at 0; e.g. scheduled 1500 and now
	 * 1200 gives 300.
	 */
	protected int getRemainingTime() {
		long time = nowMillis();
		if (scheduledTime < time)
			return 0;
		return (int) (scheduledTime - time);
	}

	private void scheduleNext() {
		if (!canRun())
			return;
		// Avoids queuing a second callback when resume runs while one is still waiting.
		if (scheduled)
			return;
		if (pendingDelay == 0) {
			fire();
		} else {
			final int currentGeneration = generation;
			scheduledGeneration = currentGeneration;
			logger.info("Pending ad sequence state: %d - %s (in %d ms)",
					currentGeneration, pendingState.getName(), pendingDelay);
			scheduledTime = nowMillis()+pendingDelay;
			scheduler.onEventWithCode(new Action() {
				@Override
				public void invoke() {
					if (canRun() && currentGeneration == generation) {
						fire();
					}
				}
			}, pendingDelay);
			scheduled = true;
		}
	}

	private boolean canRun() {
		return !destroyed && !paused && pendingState != null;
	}

	private void fire() {
		// The state is cleared before invoke, so its action can schedule the next state without
		// that state being cancelled as pending.
		PendingState currentState = pendingState;
		pendingState = null;
		pendingDelay = 0;
		scheduled = false;
		if (currentState != null) {
			logger.info("Changing ad sequence state: %d - %s", generation,
					currentState.getName());
			currentState.invoke();
		}
	}
	
	private static long nowMillis() {
		return System.nanoTime() / 1000 / 1000;
	}

}
