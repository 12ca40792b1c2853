/*
 * A HistoryStore that can also return the HistoryItem for a given calculation step.
 */
package com.zenrolio.calculator.preferences;

import com.zenrolio.calculator.display2.CalculationStep;

public interface HistoryRepository extends HistoryStore {
    HistoryItem getHistoryItem(CalculationStep calculationStep);
}
