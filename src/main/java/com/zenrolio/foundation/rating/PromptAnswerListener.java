package com.zenrolio.foundation.rating;

import com.zenrolio.foundation.events.Callback;

/**
 * Receives a callback to invoke once the user has answered the prompt.
 */
public interface PromptAnswerListener {
    void onAnswered(Callback<RatingsAnswer> answer);
}
