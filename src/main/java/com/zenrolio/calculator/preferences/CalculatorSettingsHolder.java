/*
 * Adapts a DisplaySettings, fixed at construction, to the PromptHandler interface.
 */
package com.zenrolio.calculator.preferences;

import com.zenrolio.foundation.rating.PromptHandler;

public class CalculatorSettingsHolder implements PromptHandler {
    private final DisplaySettings settings;

    public CalculatorSettingsHolder(DisplaySettings settings) {
        this.settings = settings;
    }
}
