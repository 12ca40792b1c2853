/*
 * HistoryProvider built from an EntryViewModel, which it passes to the superclass as the
 * FractionEntryContract and also stores with its own type. getHistory() returns the stored view
 * model, which is the same object the superclass holds.
 */
package com.zenrolio.calculator.providers;

import com.zenrolio.calculator.fraction.FractionEntryContract;
import com.zenrolio.calculator.viewmodel.EntryViewModel;

public class HistoryEngineProvider extends HistoryProvider {

	private EntryViewModel entryViewModel;

	@Override
	public FractionEntryContract getHistory() {
		return getEngine();
	}

	public HistoryEngineProvider(EntryViewModel entryViewModel) {
		super(entryViewModel);
		this.entryViewModel = entryViewModel;
	}

	public EntryViewModel getEngine() {
		return entryViewModel;
	}
}
