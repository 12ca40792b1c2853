/*
 * Fixed table from keyboard characters to calculator buttons. Each entry is a function that, given
 * an EntryViewModel, returns the Sink of the matching button from that model or from its keypad.
 * The table is filled once in the constructor and is only read afterwards, so one instance can
 * serve any view model that a handler passes in. Which decimal key is mapped depends on the
 * configured separator at construction time.
 */
package com.zenrolio.calculator.input;

import com.zenrolio.calculator.core.DefaultCalculatorConfiguration;
import com.zenrolio.calculator.viewmodel.EntryViewModel;
import com.zenrolio.foundation.util.common.Sink;

import com.zenrolio.foundation.util.functions.Function;

import java.util.HashMap;

public class DefaultKeyActions implements KeyActions {

	/**
	 * Lookup is an exact Character match, so case matters: 'c' clears but 'C' has no entry. A
	 * repeated put would overwrite an entry, but each key is put only once here.
	 */
	private HashMap<Character, Function<EntryViewModel, Sink>> actions = new HashMap<Character, Function<EntryViewModel, Sink>>();

	public DefaultKeyActions() {
		// Each function looks up its button when it is applied and holds no state. A handler with
		// a different view model therefore gets that model's buttons.
		actions.put('0', new Function<EntryViewModel, Sink>() {

			@Override
			public Sink apply(EntryViewModel engine) {
				return engine.getKeypad().getButton0();
			}
		});
		actions.put('1', new Function<EntryViewModel, Sink>() {

			@Override
			public Sink apply(EntryViewModel engine) {
				return engine.getKeypad().getButton1();
			}
		});
		actions.put('2', new Function<EntryViewModel, Sink>() {

			@Override
			public Sink apply(EntryViewModel engine) {
				return engine.getKeypad().getButton2();
			}
		});
		actions.put('3', new Function<EntryViewModel, Sink>() {

			@Override
			public Sink apply(EntryViewModel engine) {
				return engine.getKeypad().getButton3();
			}
		});
		actions.put('4', new Function<EntryViewModel, Sink>() {

			@Override
			public Sink apply(EntryViewModel engine) {
				return engine.getKeypad().getButton4();
			}
		});
		actions.put('5', new Function<EntryViewModel, Sink>() {

			@Override
			public Sink apply(EntryViewModel engine) {
				return engine.getKeypad().getButton5();
			}
		});
		actions.put('6', new Function<EntryViewModel, Sink>() {

			@Override
			public Sink apply(EntryViewModel engine) {
				return engine.getKeypad().getButton6();
			}
		});
		actions.put('7', new Function<EntryViewModel, Sink>() {

			@Override
			public Sink apply(EntryViewModel engine) {
				return engine.getKeypad().getButton7();
			}
		});
		actions.put('8', new Function<EntryViewModel, Sink>() {

			@Override
			public Sink apply(EntryViewModel engine) {
				return engine.getKeypad().getButton8();
			}
		});
		actions.put('9', new Function<EntryViewModel, Sink>() {

			@Override
			public Sink apply(EntryViewModel engine) {
				return engine.getKeypad().getButton9();
			}
		});
		actions.put('+', new Function<EntryViewModel, Sink>() {

			@Override
			public Sink apply(EntryViewModel engine) {
				return engine.getAddButton();
			}
		});
		actions.put('-', new Function<EntryViewModel, Sink>() {

			@Override
			public Sink apply(EntryViewModel engine) {
				return engine.getSubtractButton();
			}
		});
		actions.put('*', new Function<EntryViewModel, Sink>() {

			@Override
			public Sink apply(EntryViewModel engine) {
				return engine.getMultiplyButton();
			}
		});
		actions.put('/', new Function<EntryViewModel, Sink>() {

			@Override
			public Sink apply(EntryViewModel engine) {
				return engine.getDivideButton();
			}
		});
		actions.put('%', new Function<EntryViewModel, Sink>() {

			@Override
			public Sink apply(EntryViewModel engine) {
				return engine.getPercentButton();
			}
		});
		actions.put('=', new Function<EntryViewModel, Sink>() {

			@Override
			public Sink apply(EntryViewModel engine) {
				return engine.getEqualsButton();
			}
		});
		
		// The separator is read once from the configuration singleton. A separator of "," maps the
		// comma key; any other value maps the period key. Only one of the two keys is ever mapped,
		// and this instance does not see a later change of the setting.
		if (DefaultCalculatorConfiguration.getInstance().getDecimalSeparator().equals(",")) {
			actions.put(',', new Function<EntryViewModel, Sink>() {
	
				@Override
				public Sink apply(EntryViewModel engine) {
					return engine.getDecimalButton();
				}
			});
		} else {
			actions.put('.', new Function<EntryViewModel, Sink>() {
	
				@Override
				public Sink apply(EntryViewModel engine) {
					return engine.getDecimalButton();
				}
			});
		}
		
		

		// enter key
		actions.put('\n', new Function<EntryViewModel, Sink>() {

			// Enter and '=' both resolve to the equals button, so either key finishes a
			// calculation.
			@Override
			public Sink apply(EntryViewModel engine) {
				return engine.getEqualsButton();
			}
		});
		
		// back space
		
		actions.put('\b', new Function<EntryViewModel, Sink>() {

			@Override
			public Sink apply(EntryViewModel engine) {
				// Backspace goes to the keypad's own backspace button, not to a top-level button
				// on EntryViewModel.
				return engine.getKeypad().getBackspaceButton();
			}
		});
		
		// escape
		actions.put('\033', new Function<EntryViewModel, Sink>() {

			// Escape (octal 033, character 27) and 'c' both resolve to the clear button.
			@Override
			public Sink apply(EntryViewModel engine) {
				return engine.getClearButton();
			}
		});
		actions.put('c', new Function<EntryViewModel, Sink>() {

			@Override
			public Sink apply(EntryViewModel engine) {
				return engine.getClearButton();
			}
		});
	}

	@Override
	public Function<EntryViewModel, Sink> getAction(char pressedKey) {
		// Returns null for any unmapped character. CalculatorKeyHandler checks for that null so it
		// can return false instead of failing.
		return actions.get(pressedKey);
	}

}
