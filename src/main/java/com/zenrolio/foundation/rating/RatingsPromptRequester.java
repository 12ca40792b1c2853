/*
 * Entry point for asking for a ratings prompt. The listener receives the action that handles the
 * answer.
 */
package com.zenrolio.foundation.rating;

public interface RatingsPromptRequester {
    public void requestPrompt(PromptAnswerListener listener);
}
