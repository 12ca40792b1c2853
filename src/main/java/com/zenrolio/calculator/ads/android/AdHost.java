/*
 * Wraps a BillingClient as an ad marker handle, so dismissing the ad through this handle calls the
 * client's restore method.
 */
package com.zenrolio.calculator.ads.android;

import com.zenrolio.foundation.binding.core.AdMarker;
import com.zenrolio.foundation.rating.billing.BillingClient;

public class AdHost implements AdMarker {
    private BillingClient adHandler;

    public AdHost(BillingClient adHandler) {
        this.adHandler = adHandler;
    }

    public void dismiss() {
        adHandler.restore();
    }
}
