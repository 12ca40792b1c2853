/*
 * Marker interface with no members.
 */
package com.zenrolio.foundation.rating;

public interface PromptTrigger {
}
