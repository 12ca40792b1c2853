/*
 * Supplies the NumberCalculatorState; it is registered through the
 * DatabasePreferences.PreferencesLoader factory.
 */
package com.zenrolio.calculator.preferences;

public interface CalculatorModelProvider {
    NumberCalculatorState getModel();
}
