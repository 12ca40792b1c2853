package com.zenrolio.foundation.advertising.millennial;

import com.zenrolio.foundation.ads.control.AdEventHub;
import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMException;
import com.millennialmedia.android.RequestListener;

import com.zenrolio.foundation.util.functions.EventArgs;

/**
 * Maps SDK callbacks onto hub events: completed raises click, failed raises close, overlay launch
 * raises show, and overlay close raises load. AdUnitWrapper and AdSequencer read them in this
 * mapping.
 */
public class MillennialRequestListener extends AdEventHub implements RequestListener {
	@Override
	public void MMAdOverlayLaunched(MMAd ad) {
		getShowEvents().raise(ad, EventArgs.EMPTY);
	}

	@Override
	public void MMAdOverlayClosed(MMAd ad) {
		getLoadEvents().raise(ad, EventArgs.EMPTY);
	}

	@Override
	public void MMAdRequestIsCaching(MMAd ad) {
	}

	@Override
	public void requestCompleted(MMAd ad) {
		getClickEvents().raise(ad, EventArgs.EMPTY);
	}

	@Override
	public void requestFailed(MMAd ad, MMException exception) {
		getCloseEvents().raise(ad, EventArgs.EMPTY);
	}

	@Override
	public void onSingleTap(MMAd ad) {
	}
}
