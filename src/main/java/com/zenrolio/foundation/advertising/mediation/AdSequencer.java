/*
 * Searches a list of ad units in order for one that loads an ad, and raises loadedEvent when it
 * does so the caller can then call displayAd. requestAd starts at index 0 unless some unit is
 * already ready. requestNextAd advances currentIndex, skips units that are still requesting or
 * lose the rate draw, and arms a soft timeout for each request. Failures of the awaited unit and
 * timeouts move the search on, while requestId and awaitingResult make stale timeouts and late
 * loads do nothing. Unit callbacks and scheduled actions all act on these same fields.
 */
package com.zenrolio.foundation.advertising.mediation;

import com.zenrolio.foundation.ads.control.AdUnit;
import com.zenrolio.foundation.util.logging.Logger;
import com.zenrolio.foundation.util.logging.LoggerFactory;
import com.zenrolio.foundation.util.event.listener.Listener;

import com.zenrolio.foundation.util.functions.Action;
import com.zenrolio.foundation.util.functions.Event;
import com.zenrolio.foundation.util.functions.EventArgs;
import com.zenrolio.foundation.util.functions.EventHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class AdSequencer implements AdMediator {
	private static final Logger log = LoggerFactory.createLogger("AdUnitMediator");

	/**
	 * Given an action and a delay: 50 for the ready notice, and the unit timeout times 1000 for
	 * soft timeouts.
	 */
	private final Listener timeoutScheduler;

	private final ArrayList adUnits;

	private final AdListener2 listener;

	private final Random random;

	private final Event loadedEvent;

	/**
	 * Position of the search in adUnits, where -1 means requestNextAd starts at 0 and
	 * adUnits.size() means the search ran past the end.
	 */
	private int currentIndex;

	/**
	 * Bumped on every search step, so a soft timeout fires only if the value still equals the one
	 * captured when it was armed.
	 */
	private int requestId;

	/**
	 * True while the search waits on a unit; cleared when a load is accepted or the search runs
	 * past the last unit.
	 */
	private boolean awaitingResult;

	private boolean adsDisabled;

	/**
	 * Unit whose request is pending, so failures from any other unit do not advance the search.
	 */
	private AdUnit currentAd;

	public AdSequencer(AdListener2 listener, Listener timeoutScheduler) {
		this.timeoutScheduler = timeoutScheduler;
		adUnits = new ArrayList();
		this.listener = listener;
		random = new Random(System.currentTimeMillis());
		loadedEvent = new Event();
		currentIndex = -1;
	}

	@Override
	public void addAdUnit(final AdUnit adUnit) {
		// A loaded unit ends the search, a failed request moves on to the next unit, and expanded
		// and collapsed are only reported.
		adUnit.getLoadedEvents().add(new EventHandler() {
			@Override
			public void handle(Object sender, final Object arg) {
				this.handle(sender, (EventArgs) arg);
			}

			public void handle(final Object sender, final EventArgs event) {
				onAdLoaded(adUnit);
			}

		});

		adUnit.getExpandedEvents().add(new EventHandler() {
			@Override
			public void handle(Object sender, final Object arg) {
				this.handle(sender, (EventArgs) arg);
			}

			public void handle(final Object sender, final EventArgs event) {
				onAdExpanded(adUnit);
			}

		});

		adUnit.getCollapsedEvents().add(new EventHandler() {
			@Override
			public void handle(Object sender, final Object arg) {
				this.handle(sender, (EventArgs) arg);
			}

			public void handle(final Object sender, final EventArgs event) {
				onAdCollapsed(adUnit);
			}

		});

		adUnit.getFailedEvents().add(new EventHandler() {
			@Override
			public void handle(Object sender, final Object arg) {
				this.handle(sender, (EventArgs) arg);
			}

			public void handle(final Object sender, final EventArgs event) {
				onAdRequestFailed(adUnit);
			}

		});

		// New units start hidden and are reported to the listener as collapsed.
		adUnit.hide(false);
		listener.onAdCollapsed(adUnit.getName());
		adUnits.add(adUnit);

		// Resumes an exhausted search on the new unit. Example: with 2 units the search ends at
		// currentIndex 2; adding a third gives size 3, 2 >= 2 holds, the index drops to 1 and
		// requestNextAd moves to 2. On the first add, -1 >= 0 fails, so nothing is requested.
		if (currentIndex >= adUnits.size() - 1) {
			currentIndex = adUnits.size() - 2;
			requestNextAd();
		}
	}

	@Override
	public Event getLoadedEvent() {
		return loadedEvent;
	}

	@Override
	public void requestAd() {
		if (adUnits.isEmpty()) {
			log.info("No ad units are configured.");
		} else if (adsDisabled) {
			log.info("Skipping ad request because ads are disabled (probably displaying an ad right now).");
		} else {
			// A unit that already holds an ad ends the call, and loadedEvent is raised 50 ms later
			// through the scheduler rather than inside this call.
			Iterator iterator = adUnits.iterator();
			while (iterator.hasNext()) {
				AdUnit adUnit = (AdUnit) iterator.next();
				if (adUnit.isReady()) {
					log.info("Found ad %s already prepared.", adUnit.getName());
					timeoutScheduler.onEventWithCode(new Action() {
						@Override
						public void invoke() {
							loadedEvent.raise(AdSequencer.this, EventArgs.EMPTY);
						}
					}, 50);
					return;
				}
			}

			log.info("Beginning search for next ad.");
			currentIndex = -1;
			requestNextAd();
		}
	}

	@Override
	public void displayAd() {
		boolean adDisplayed = false;
		// The listener's onAdLoaded is sent here, when a unit is shown, not when it loads.
		Iterator iterator = adUnits.iterator();

		while (iterator.hasNext()) {
			AdUnit adUnit = (AdUnit) iterator.next();
			// Only the first ready unit is shown. Every other unit, including later ready
			// ones, is hidden.
			if (!adDisplayed && adUnit.isReady()) {
				adDisplayed = true;
				String adName = adUnit.getName();
				log.info("Displaying ad for %s", adName);
				listener.onAdLoaded(adName);
				adUnit.show();
			} else {
				adUnit.hide(false);
			}
		}
	}

	@Override
	public void hideAll(boolean quickly) {
		Iterator iterator = adUnits.iterator();
		while (iterator.hasNext()) {
			AdUnit adUnit = (AdUnit) iterator.next();
			adUnit.hide(quickly);
		}
	}

	private void onAdCollapsed(AdUnit adUnit) {
		String adName = adUnit.getName();
		log.info("Collapsed ad for %s", adName);
	}

	private void onAdExpanded(AdUnit adUnit) {
		String adName = adUnit.getName();
		listener.onAdExpanded(adName);
		log.info("Expanding ad for %s", adName);
	}

	private void onAdRequestFailed(AdUnit adUnit) {
		String adName = adUnit.getName();

		log.info("Ad request failed for %s", adName);

		// Failures from units other than the awaited one, or after a load was accepted, are only
		// logged.
		if (awaitingResult && currentAd == adUnit) {
			requestNextAd();
		}
	}

	private void requestNextAd() {
		// Bumping requestId here voids any soft timeout armed for the previous unit.
		++requestId;
		++currentIndex;

		// Running past the last unit ends the search with awaitingResult false and no loaded
		// event.
		awaitingResult = this.currentIndex < this.adUnits.size();

		if (awaitingResult) {

			final int index = currentIndex;
			AdUnit adUnit = (AdUnit) this.adUnits.get(index);
			final String adName = adUnit.getName();
			if (adUnit.isReady()) {
				log.info("[ -- Displalying previously loaded ad for %s (%d) -- ]", adName, index);
				currentAd = adUnit;
				onAdLoaded(adUnit);
			} else if (adUnit.isRequesting()) {
				log.info("[ -- Skipping ad for %s (%d) because it is still requesting -- ]", adName, index);
				requestNextAd();
			} else if (adUnit.getRate() < 1 && random.nextFloat() >= adUnit.getRate()) {
				log.info("[ -- Skipping ad for %s (%d) based on showRate -- ]", adName, index);
				requestNextAd();
			} else {
				log.info("[ -- Requesting ad for %s (%d) -- ]", adName, index);
				currentAd = adUnit;
				final int requestIdAtStart = requestId;
				adUnit.requestAd();

				// Fires after getTimeout() seconds, so 15 gives 15,000 ms; if no load or failure
				// has moved the search on by then, the listener is told and the next unit is
				// tried.
				timeoutScheduler.onEventWithCode(new Action() {

					@Override
					public void invoke() {
						if (requestIdAtStart == requestId && awaitingResult) {
							log.info("[ -- Soft timeout for %s (%d)... trying next ad -- ]", adName, index);
							listener.onAdSoftTimeout(adName);
							requestNextAd();
						}
					}

				}, adUnit.getTimeout() * 1000);
			}
		}
	}

	private void onAdLoaded(AdUnit adUnit) {
		String adName = adUnit.getName();
		// A load while no search is waiting is only logged, and loadedEvent is not raised. While
		// waiting, a load from any unit is accepted, not only from currentAd.
		if (!awaitingResult) {
			log.warn("Ad unit '%s' reported back out of sequence... (will display later).", adName);
		} else {
			// Cleared before raising, so handlers that call requestAd or displayAd see the search
			// as finished.
			awaitingResult = false;
			log.info("Loaded ad for %s", adName);
			loadedEvent.raise(this, EventArgs.EMPTY);
		}
	}
}
