/*
 * EngineProvider built from an EntryViewModel; it reads getKeypad() once, in the constructor, and
 * keeps that result.
 */
package com.zenrolio.calculator.providers;

import com.zenrolio.calculator.viewmodel.EntryViewModel;

public class EngineStateProvider extends EngineProvider {

	public EngineStateProvider(EntryViewModel buttonObservables) {
		super(buttonObservables.getKeypad());
	}
}
