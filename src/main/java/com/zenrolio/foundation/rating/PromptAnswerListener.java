/*
 * Receives an action to invoke with the user's answer, and RatingsManager passes one that applies
 * that answer.
 */
package com.zenrolio.foundation.rating;

import com.zenrolio.foundation.util.functions.ValueAction;

public interface PromptAnswerListener {
    void onAnswered(ValueAction<RatingsAnswer> answer);
}
