package com.zenrolio.calculator.input;

import com.zenrolio.calculator.viewmodel.EntryViewModel;
import com.zenrolio.foundation.util.common.Sink;

import com.zenrolio.foundation.util.functions.Function;

/**
 * Represents mapping between character and Engine operations.
 */
public interface KeyActions {
	
	/**
	 * A null result means the character has no action, which is how CalculatorKeyHandler decides a
	 * key is unhandled.
	 */
	Function<EntryViewModel, Sink> getAction(char pressedKey);
}
