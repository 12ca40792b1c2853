/*
 * Calculation history that can append a step, clear everything, and list what it keeps.
 */
package com.zenrolio.calculator.preferences;

import com.zenrolio.calculator.display2.CalculationStep;

public interface HistoryManager {
    void add(CalculationStep calculationStep);

    void clear();

    Iterable getCalculations();
}
