package com.zenrolio.foundation.rating.ui;

/**
 * Where the ratings prompt's answers lead: the store's ratings page, or a feedback message.
 */
public interface RatingsUi {
    void showRatingsUi();

    void sendFeedback();
}
