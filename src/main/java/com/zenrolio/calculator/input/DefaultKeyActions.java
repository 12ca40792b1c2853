package com.zenrolio.calculator.input;

import com.zenrolio.calculator.core.DefaultCalculatorConfiguration;
import com.zenrolio.calculator.viewmodel.EntryViewModel;
import com.zenrolio.foundation.util.common.Sink;

import e.k;

import java.util.HashMap;

/**
 * A fixed table from characters to actions, built once per instance. Lookups are exact and
 * case-sensitive, so 'c' clears but 'C' has no action.
 */
public class DefaultKeyActions implements KeyActions {

	private HashMap<Character, k<EntryViewModel, Sink>> actions = new HashMap<Character, k<EntryViewModel, Sink>>();

	/**
	 * Each action only picks a Sink from the view model passed in at lookup time, so the table
	 * holds no engine and works with any EntryViewModel.
	 */
	public DefaultKeyActions() {
		actions.put('0', new k<EntryViewModel, Sink>() {

			@Override
			public Sink a(EntryViewModel engine) {
				return engine.getDigits().getZero();
			}
		});
		actions.put('1', new k<EntryViewModel, Sink>() {

			@Override
			public Sink a(EntryViewModel engine) {
				return engine.getDigits().getOne();
			}
		});
		actions.put('2', new k<EntryViewModel, Sink>() {

			@Override
			public Sink a(EntryViewModel engine) {
				return engine.getDigits().getTwo();
			}
		});
		actions.put('3', new k<EntryViewModel, Sink>() {

			@Override
			public Sink a(EntryViewModel engine) {
				return engine.getDigits().getThree();
			}
		});
		actions.put('4', new k<EntryViewModel, Sink>() {

			@Override
			public Sink a(EntryViewModel engine) {
				return engine.getDigits().getFour();
			}
		});
		actions.put('5', new k<EntryViewModel, Sink>() {

			@Override
			public Sink a(EntryViewModel engine) {
				return engine.getDigits().getFive();
			}
		});
		actions.put('6', new k<EntryViewModel, Sink>() {

			@Override
			public Sink a(EntryViewModel engine) {
				return engine.getDigits().getSix();
			}
		});
		actions.put('7', new k<EntryViewModel, Sink>() {

			@Override
			public Sink a(EntryViewModel engine) {
				return engine.getDigits().getSeven();
			}
		});
		actions.put('8', new k<EntryViewModel, Sink>() {

			@Override
			public Sink a(EntryViewModel engine) {
				return engine.getDigits().getEight();
			}
		});
		actions.put('9', new k<EntryViewModel, Sink>() {

			@Override
			public Sink a(EntryViewModel engine) {
				return engine.getDigits().getNine();
			}
		});
		actions.put('+', new k<EntryViewModel, Sink>() {

			@Override
			public Sink a(EntryViewModel engine) {
				return engine.getPlus();
			}
		});
		actions.put('-', new k<EntryViewModel, Sink>() {

			@Override
			public Sink a(EntryViewModel engine) {
				return engine.getMinus();
			}
		});
		actions.put('*', new k<EntryViewModel, Sink>() {

			@Override
			public Sink a(EntryViewModel engine) {
				return engine.getMultiply();
			}
		});
		actions.put('/', new k<EntryViewModel, Sink>() {

			@Override
			public Sink a(EntryViewModel engine) {
				return engine.getDivide();
			}
		});
		actions.put('%', new k<EntryViewModel, Sink>() {

			@Override
			public Sink a(EntryViewModel engine) {
				return engine.getPercent();
			}
		});
		actions.put('=', new k<EntryViewModel, Sink>() {

			@Override
			public Sink a(EntryViewModel engine) {
				return engine.getEquals();
			}
		});
		
		// Only the configured separator gets the decimal-point action. With "," the '.' key has no
		// action, and the reverse otherwise. The setting is read once here, so a later change does
		// not affect this instance.
		if (DefaultCalculatorConfiguration.getInstance().getDecimalSeparator().equals(",")) {
			actions.put(',', new k<EntryViewModel, Sink>() {
	
				@Override
				public Sink a(EntryViewModel engine) {
					return engine.getDecimalPoint();
				}
			});
		} else {
			actions.put('.', new k<EntryViewModel, Sink>() {
	
				@Override
				public Sink a(EntryViewModel engine) {
					return engine.getDecimalPoint();
				}
			});
		}
		
		

		// enter key
		actions.put('\n', new k<EntryViewModel, Sink>() {

			@Override
			public Sink a(EntryViewModel engine) {
				return engine.getEquals();
			}
		});
		
		// back space
		
		actions.put('\b', new k<EntryViewModel, Sink>() {

			@Override
			public Sink a(EntryViewModel engine) {
				return engine.getDigits().getBackspace();
			}
		});
		
		// escape
		actions.put('\033', new k<EntryViewModel, Sink>() {

			@Override
			public Sink a(EntryViewModel engine) {
				return engine.getClear();
			}
		});
		// Escape and 'c' both clear, just as '\n' and '=' both give equals.
		actions.put('c', new k<EntryViewModel, Sink>() {

			@Override
			public Sink a(EntryViewModel engine) {
				return engine.getClear();
			}
		});
	}

	@Override
	public k<EntryViewModel, Sink> getAction(char pressedKey) {
		// The char is autoboxed for the lookup, and an unmapped key returns null.
		return actions.get(pressedKey);
	}

}
