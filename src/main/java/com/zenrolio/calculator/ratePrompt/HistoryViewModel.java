package com.zenrolio.calculator.ratePrompt;

/**
 * The history list's view model; the history screen reads the saved calculations from the
 * calculator itself.
 */
public class HistoryViewModel implements HistoryMarker {
}
