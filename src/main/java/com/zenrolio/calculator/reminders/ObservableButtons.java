/*
 * Builds a Sink for each keypad key by handing the Scheduler a callback that ignores the value it
 * receives and forwards to one of three listeners. Digit keys pass their fixed digit to the shared
 * digit listener, while the decimal point and backspace each call their own Action. All twelve
 * sinks are created once in the constructor, and the getters only return them.
 */
package com.zenrolio.calculator.reminders;

import com.zenrolio.foundation.util.Scheduler;
import com.zenrolio.foundation.util.common.Sink;

import com.zenrolio.foundation.util.functions.Action;
import com.zenrolio.foundation.util.functions.ValueAction;

public class ObservableButtons implements ButtonObservables {

	/**
	 * The Scheduler that turns each callback into the Sink stored in the fields below.
	 */
	private final Scheduler observableFactory;
	private final Sink button1;
	private final Sink button2;
	private final Sink button3;
	private final Sink button4;
	private final Sink button5;
	private final Sink button6;
	private final Sink button7;
	private final Sink button8;
	private final Sink button9;
	private final Sink button0;
	private final Sink decimalPointButton;
	private final Sink backspaceButton;

	public ObservableButtons(Scheduler observableFactory, ValueAction digitListener,
		Action backspaceListener, Action decimalPointListener) {
		// Must be assigned before the create calls below, which read this field.
		this.observableFactory = observableFactory;
		
		button1 = createDigitAction(digitListener, 1);
		button2 = createDigitAction(digitListener, 2);
		button3 = createDigitAction(digitListener, 3);
		button4 = createDigitAction(digitListener, 4);
		button5 = createDigitAction(digitListener, 5);
		button6 = createDigitAction(digitListener, 6);
		button7 = createDigitAction(digitListener, 7);
		button8 = createDigitAction(digitListener, 8);
		button9 = createDigitAction(digitListener, 9);
		button0 = createDigitAction(digitListener, 0);
		decimalPointButton = createAction(decimalPointListener);
		backspaceButton = createAction(backspaceListener);
	}

	/**
	 * Adapts a no-argument Action to the ValueAction that schedule takes, dropping whatever value
	 * the sink delivers.
	 */
	private Sink createAction(final Action action) {
		return observableFactory.schedule(new ValueAction() {

			@Override
			public void invoke(Object arg) {
				action.invoke();
			}
			
		});
	}

	/**
	 * Each sink captures its own digit, so button7 calls digitListener.invoke with 7 whatever
	 * value arrives.
	 */
	private Sink createDigitAction(final ValueAction digitListener, final int digit) {
		return observableFactory.schedule(new ValueAction() {

			@Override
			public void invoke(Object arg) {
				digitListener.invoke(digit);
			}
			
		});
	}

	@Override
	public Sink getButton1() {
		return button1;
	}

	@Override
	public Sink getButton2() {
		return button2;
	}

	@Override
	public Sink getButton3() {
		return button3;
	}

	@Override
	public Sink getButton4() {
		return button4;
	}

	@Override
	public Sink getButton5() {
		return button5;
	}

	@Override
	public Sink getButton6() {
		return button6;
	}

	@Override
	public Sink getButton7() {
		return button7;
	}

	@Override
	public Sink getButton8() {
		return button8;
	}

	@Override
	public Sink getButton9() {
		return button9;
	}

	@Override
	public Sink getButton0() {
		return button0;
	}

	@Override
	public Sink getDecimalPointButton() {
		return decimalPointButton;
	}

	@Override
	public Sink getBackspaceButton() {
		return backspaceButton;
	}
}
