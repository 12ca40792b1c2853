package com.zenrolio.foundation.rating.ui;

import com.zenrolio.foundation.rating.billing.BillingClient;

/**
 * Leads the prompt's answers to the store client: its ratings page (disconnect) and its feedback
 * mail (getUrl).
 */
public class StoreRatingsUi implements RatingsUi {
    private final BillingClient storeClient;

    public StoreRatingsUi(BillingClient storeClient) {
        this.storeClient = storeClient;
    }

    @Override
    public void showRatingsUi() {
        storeClient.disconnect();
    }

    @Override
    public void sendFeedback() {
        storeClient.getUrl();
    }
}
