package com.zenrolio.foundation.advertising.mediation;

import com.zenrolio.foundation.ads.control.AdController;
import com.zenrolio.foundation.ads.control.AdEventHub;
import com.zenrolio.foundation.ads.control.AdEventSource;
import com.zenrolio.foundation.ads.control.AdUnit;
import com.zenrolio.foundation.util.logging.Logger;
import com.zenrolio.foundation.util.logging.LoggerFactory;

import com.zenrolio.foundation.util.functions.EventArgs;
import com.zenrolio.foundation.util.functions.EventHandler;

/**
 * Adapts an AdController to AdUnit and re-raises its four event streams from this hub. The ready
 * and requesting flags track request state driven by those events.
 */
public class AdUnitWrapper extends AdEventHub implements AdUnit {
	private static final Logger log = LoggerFactory.createLogger("AdUnitBase");

	private final String adUnitId;

	private final AdController adUnit;

	private final float showRate;

	private final int timeoutSeconds;

	private boolean ready;

	private boolean requesting;

	private long requestStartMillis;

	public AdUnitWrapper(AdController adUnit, String adUnitId, float showRate, int timeoutSeconds) {
		this.adUnit = adUnit;
		this.adUnitId = adUnitId;
		this.showRate = showRate;
		this.timeoutSeconds = timeoutSeconds;

		AdEventSource eventSource = adUnit.getEvents();

		// Each untyped handle casts its argument to EventArgs and forwards it to the typed
		// overload, so any other argument type throws ClassCastException.
		eventSource.getCollapsedEvents().add(new EventHandler() {
			@Override
			public void handle(Object sender, final Object arg) {
				this.handle(sender, (EventArgs) arg);

			}

			public void handle(final Object sender, final EventArgs event) {
				getCollapsedEvents().raise(sender, event);

			}
		});

		eventSource.getExpandedEvents().add(new EventHandler() {
			@Override
			public void handle(Object sender, final Object arg) {
				this.handle(sender, (EventArgs) arg);

			}

			public void handle(final Object sender, final EventArgs event) {
				getExpandedEvents().raise(sender, event);

			}
		});

		eventSource.getLoadedEvents().add(new EventHandler() {
			@Override
			public void handle(Object sender, final Object arg) {
				this.handle(sender, (EventArgs) arg);

			}

			public void handle(final Object sender, final EventArgs event) {
				// A loaded event marks the unit as holding a prepared ad and ends the pending
				// request.
				ready = true;
				requesting = false;
				getLoadedEvents().raise(sender, event);
			}
		});

		eventSource.getFailedEvents().add(new EventHandler() {
			@Override
			public void handle(Object sender, final Object arg) {
				this.handle(sender, (EventArgs) arg);

			}

			public void handle(final Object sender, final EventArgs event) {
				// A failed event clears both flags, so the unit counts as neither prepared nor
				// requesting.
				ready = false;
				requesting = false;
				getFailedEvents().raise(sender, event);
			}
		});
	}

	@Override
	public float getRate() {
		return showRate;
	}

	@Override
	public void hide(boolean quickly) {
		if (adUnit.isShowing()) {
			log.debug("[ -- Hiding %s -- ]", adUnitId);
			adUnit.hide(quickly);
		}
	}

	@Override
	public void show() {
		ready = false;
		if (!adUnit.isShowing()) {
			log.debug("[ -- Showing %s -- ]", adUnitId);
		}
		adUnit.show();
	}

	@Override
	public void requestAd() {
		try {
			// Flags are set before requestAd() so that a loaded event raised synchronously inside
			// requestAd() can still clear requesting.
			requesting = true;
			requestStartMillis = currentMillis();
			adUnit.requestAd();
		} catch (Exception exception) {
			log.error("OnRequestAd: Failed requesting ad for " + adUnitId, exception);
			requesting = false;
			// A throwing request is reported as a failed event, which listeners handle like a
			// failed request.
			getFailedEvents().raise(this, EventArgs.EMPTY);
		}
	}

	@Override
	public boolean isReady() {
		return ready;
	}

	@Override
	public boolean isRequesting() {
		boolean valid = false;
		// True while a request is pending, including the call that detects the 45 s timeout. For
		// example, a start at 10,000 ms checked at 55,001 ms gives 45,001 > 45,000, so requesting
		// is cleared and abortRequest() runs, but true is still returned.
		if (requesting) {
			valid = true;
			if (currentMillis() - requestStartMillis > 45 * 1000) {
				requesting = false;
				log.warn("Aborting request for ad unit '" + adUnitId + "'");

				try {
					adUnit.abortRequest();
				} catch (RuntimeException exception) {
					log.error("Error aborting request for ad unit '" + adUnitId + "'", exception);
				}
			}
		}
		return valid;

	}

	@Override
	public String getName() {
		return adUnitId;
	}

	@Override
	public int getTimeout() {
		// Returns the timeout given at construction. AdSequencer multiplies it by 1000 to get its
		// timeout in ms, so 15 becomes 15,000 ms.
		return timeoutSeconds;
	}

	private static long currentMillis() {
		// nanoTime is monotonic, so the elapsed-time check ignores wall-clock changes. Only
		// differences between readings are meaningful.
		return System.nanoTime() / 1000 / 1000;
	}

}
