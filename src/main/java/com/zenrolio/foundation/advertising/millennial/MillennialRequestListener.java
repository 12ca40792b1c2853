package com.zenrolio.foundation.advertising.millennial;

import com.zenrolio.foundation.ads.control.AdEventHub;
import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMException;
import com.millennialmedia.android.RequestListener;

import com.zenrolio.foundation.util.functions.EventArgs;

/**
 * Maps SDK callbacks onto hub events: completed raises loaded, failed raises failed, overlay launch
 * raises expanded, and overlay close raises collapsed. AdUnitWrapper and AdSequencer read them
 * in this mapping.
 */
public class MillennialRequestListener extends AdEventHub implements RequestListener {
	@Override
	public void MMAdOverlayLaunched(MMAd ad) {
		getExpandedEvents().raise(ad, EventArgs.EMPTY);
	}

	@Override
	public void MMAdOverlayClosed(MMAd ad) {
		getCollapsedEvents().raise(ad, EventArgs.EMPTY);
	}

	@Override
	public void MMAdRequestIsCaching(MMAd ad) {
	}

	@Override
	public void requestCompleted(MMAd ad) {
		getLoadedEvents().raise(ad, EventArgs.EMPTY);
	}

	@Override
	public void requestFailed(MMAd ad, MMException exception) {
		getFailedEvents().raise(ad, EventArgs.EMPTY);
	}

	@Override
	public void onSingleTap(MMAd ad) {
	}
}
