/*
 * Holds the FractionEntryContract supplied at construction and returns it from getHistory();
 * HistoryEngineProvider overrides that getter.
 */
package com.zenrolio.calculator.providers;

import com.zenrolio.calculator.fraction.FractionEntryContract;

public class HistoryProvider extends BaseProvider {

	private FractionEntryContract fractionEntry;

	public HistoryProvider(FractionEntryContract fractionEntry) {
		this.fractionEntry = fractionEntry;
	}

	public FractionEntryContract getHistory() {
		return fractionEntry;
	}
}
