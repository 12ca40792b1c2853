/*
 * A stored history entry that pairs a calculation step with the timestamp used for sorting.
 */
package com.zenrolio.calculator.preferences;

import com.zenrolio.calculator.display2.CalculationStep;
import com.zenrolio.foundation.time.Timestamp;

public interface HistoryItem {
    CalculationStep getCalculation();

    Timestamp getValue();
}
