/*
 * Adapts a Millennial MMAdView to AdController. The public constructor builds a
 * MillennialRequestListener that is both passed to AdUnitBase and set as the view's SDK listener,
 * so SDK callbacks reach the shared ad events.
 */
package com.zenrolio.foundation.advertising.millennial;

import android.view.View;

import com.zenrolio.foundation.ads.control.AdController;
import com.zenrolio.foundation.android.advertising.units.AdUnitBase;
import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMRequest;

public class MillennialAdView extends AdUnitBase implements AdController {
	private final MMAdView adView;

	public MillennialAdView(View adView) {
		this(adView, new MillennialRequestListener());
	}

	private MillennialAdView(View adView, MillennialRequestListener listener) {
		super(adView, listener);
		this.adView = ((MMAdView) adView);
		this.adView.setListener(listener);

		MMRequest request = new MMRequest();
		this.adView.setMMRequest(request);

		this.adView.setTransitionType(0);
	}

	@Override
	public void show() {
		// Clears the background colour and sets bottom gravity before the base show.
		adView.setBackgroundColor(0);
		adView.setGravity(80);
		adView.requestLayout();

		super.show();
	}

	@Override
	public void requestAd() {
		// The result of getAd arrives later through the listener's callbacks.
		adView.getAd();
	}
}
