package com.zenrolio.calculator.ratePrompt;

/**
 * Key under which the screen's container binds the history list's view model.
 */
public interface HistoryMarker {
}
