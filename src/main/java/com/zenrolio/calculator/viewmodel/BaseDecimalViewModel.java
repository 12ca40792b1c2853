/*
 * Turns keypad and operator presses into edits of the shared Calculator's current value and into
 * calls on the Calculator. The constructor builds all its commands once through the injected
 * Scheduler, and subclasses supply the digit and decimal-place limits that each keystroke is
 * checked against. Digit and point keys go through appendCharacter, which starts a fresh entry
 * over a finished decimal or fraction result and refuses characters past the limits. Backspace
 * trims the entry, clears a lone sign or undoes a pending operator, and accepted edits end with
 * UpdateCalculatorDisplay.
 */
package com.zenrolio.calculator.viewmodel;

import com.zenrolio.calculator.preferences.Operation;
import com.zenrolio.calculator.reminders.ButtonObservables;
import com.zenrolio.calculator.reminders.Calculator;
import com.zenrolio.calculator.reminders.ObservableButtons;
import com.zenrolio.calculator.display2.CalculatorValue;
import com.zenrolio.calculator.display2.DecimalNumber;
import com.zenrolio.calculator.display2.EntryNumber;
import com.zenrolio.calculator.display2.NumberValue;
import com.zenrolio.foundation.container.LifetimeTracker;
import com.zenrolio.foundation.util.Scheduler;
import com.zenrolio.foundation.util.logging.Contract;
import com.zenrolio.foundation.util.logging.Logger;
import com.zenrolio.foundation.util.logging.LoggerFactory;
import com.zenrolio.foundation.util.common.Sink;

import com.zenrolio.foundation.util.functions.Action;
import com.zenrolio.foundation.util.functions.ValueAction;

public abstract class BaseDecimalViewModel
{
	private static final Logger LOG = LoggerFactory.createLogger("BaseDecimalViewModel");
	private ObservableButtons keypad;
	private Sink decimalButton;
	private Sink clearButton;
	private Sink addButton;
	private Sink subtractButton;
	private Sink multiplyButton;
	private Sink divideButton;
	private Sink equalsButton;
	private final Scheduler buttonFactory;
	private final Calculator calculator;
	
	protected BaseDecimalViewModel(Calculator calculator, LifetimeTracker lifetimeTracker, Scheduler buttonFactory)
	{
		// Assigned before createCommands runs at the end of the constructor, because every action
		// there is passed through this scheduler.
		this.buttonFactory = buttonFactory;
		Contract.requireNotNull(calculator);
		Contract.requireNotNull(lifetimeTracker);
		this.calculator = calculator;
		createCommands();
	}
	
	/**
	 * Subclasses use this too, to build their extra buttons; each call hands one action to the
	 * scheduler and returns the Sink it produces.
	 */
	protected Sink createButtonCommand(ValueAction command)
	{
		return buttonFactory.schedule(command);
	}
	
	private void createCommands()
	{
		final Action onBackspaceAction = new Action() {
			
			@Override
			public void invoke()
			{
				onBackspace();
			}
		};
		final ValueAction appendDigitAction = new ValueAction() {
			
			@Override
			public void invoke(Object p)
			{
				appendDigit((Integer) p);
			}
			
			public void appendDigit(Integer digit)
			{
				// Maps a digit to its character by offset from '0', so 7 becomes '7'.
				char c = (char) (digit.intValue() + '0');
				int maxDigits = getMaxDigits();
				int maxDecimals = getMaxDecimals();
				appendCharacter(c, maxDigits, maxDecimals);
			}
		};
		final Action appendDecimalPointAction = new Action() {
			
			@Override
			public void invoke()
			{
				appendCharacter('.', getMaxDigits(), getMaxDecimals());
			}
		};
		// The keypad's decimal action and decimalButton both go to appendCharacter with the same
		// limits.
		keypad = new ObservableButtons(buttonFactory, appendDigitAction, onBackspaceAction,
				appendDecimalPointAction);
		decimalButton = createButtonCommand(new ValueAction() {
			
			@Override
			public void invoke(Object p)
			{
				appendCharacter('.', getMaxDigits(), getMaxDecimals());
			}
		});
		clearButton = createButtonCommand(new ValueAction() {
			
			@Override
			public void invoke(Object p)
			{
				calculator.Clear();
			}
		});
		addButton = createButtonCommand(new ValueAction() {
			
			@Override
			public void invoke(Object p)
			{
				calculator.Add();
			}
		});
		subtractButton = createButtonCommand(new ValueAction() {
			
			@Override
			public void invoke(Object p)
			{
				calculator.Subtract();
			}
		});
		multiplyButton = createButtonCommand(new ValueAction() {
			
			@Override
			public void invoke(Object p)
			{
				calculator.Multiply();
			}
		});
		divideButton = createButtonCommand(new ValueAction() {
			
			@Override
			public void invoke(Object p)
			{
				calculator.Divide();
			}
		});
		equalsButton = createButtonCommand(new ValueAction() {
			
			@Override
			public void invoke(Object p)
			{
				calculator.Equals();
			}
		});
	}
	
	/**
	 * Appends one digit or '.' to the current entry when the limits allow, and turns an
	 * ArithmeticException from the append into the error value.
	 */
	private void appendCharacter(char c, int maxDigits, int maxDecimals)
	{
		CalculatorValue value = (CalculatorValue) calculator.getCurrent().getValue();
		// An error value blocks all input until it is cleared, and nothing is redrawn.
		if (value.isError())
		{
			return;
		}
		// A finished decimal or fraction result is replaced by a fresh entry, so the next key
		// starts a new number instead of extending the result.
		if ((value.isDecimal())
				|| (value.isFraction()))
		{
			calculator.getCurrent().setValue(new EntryNumber());
		}
		calculator.getAllClearMode().setValue(false);
		// Read again after the possible replacement, so the checks below see the fresh entry.
		NumberValue entry = (NumberValue) calculator.getCurrent().getValue();
		// && binds tighter than ||: a point always passes; a digit passes while the total digit
		// count is below maxDigits, or while an entry with a point has fewer than maxDecimals
		// places. With limits 3 and 2, '123' rejects a fourth digit, but '12.3' (3 digits, 1
		// place) still accepts one.
		if (isDecimalPoint(c)
				|| countDigits(entry.getText()) < maxDigits
				|| containsDecimal(entry.getText()) && countDecimalPlaces(entry.getText()) < maxDecimals)
		{
			try
			{
				calculator.getCurrent().setValue(EntryNumber.appendDigit(entry, c));
			}
			catch (ArithmeticException e)
			{
				calculator.getCurrent().setValue(DecimalNumber.ERROR);
			}
			// The display is refreshed only when the character was tried, not for a key that
			// failed the limit check.
			calculator.UpdateCalculatorDisplay();
		}
	}
	
	private static boolean isDecimalPoint(char c)
	{
		boolean result = c == '.';
		return result;
	}
	
	private static boolean containsDecimal(String text)
	{
		boolean result = text.indexOf('.') >= 0;
		return result;
	}
	
	private static int countDigits(String text)
	{
		// Counts every character other than '.', so '12.34' gives 4.
		int result = text.replaceAll("\\.", "").length();
		return result;
	}
	
	private static int countDecimalPlaces(String text)
	{
		// split drops trailing empty parts, so '12.' gives 0 places, '.5' gives 1 and '12.34'
		// gives 2.
		String[] parts = text.split("\\.");
		if (parts.length < 2)
		{
			return 0;
		}
		return parts[1].length();
	}
	
	/**
	 * Handles backspace on the current entry; a fraction is first swapped for a fresh entry, and
	 * every path except the error case redraws the display.
	 */
	private void onBackspace()
	{
		CalculatorValue value = (CalculatorValue) calculator.getCurrent().getValue();
		if (value.isError())
		{
			return;
		}
		if (value.isFraction())
		{
			calculator.getCurrent().setValue(new EntryNumber());
		}
		NumberValue entry = (NumberValue) calculator.getCurrent().getValue();
		// A single character cannot be shortened further, so the entry is reset; longer text is
		// passed to EntryNumber.normalize.
		if (entry.getText().length() > 0)
		{
			if (entry.getText().length() == 1)
			{
				calculator.getCurrent().setValue(new EntryNumber());
			}
			else
			{
				calculator.getCurrent().setValue(EntryNumber.normalize(entry));
			}
		}
		else if (((CalculatorValue) calculator.getCurrent().getValue()).getSign().equals("-"))
		{
			// Empty text with a '-' sign means only the sign is left, so the entry is reset.
			calculator.getCurrent().setValue(new EntryNumber());
		}
		else if (calculator.getOperation().getValue() != Operation.None)
		{
			// On an empty entry with a pending operator, the operator is undone: the register
			// value returns to current and the register is emptied so the next operator starts
			// clean.
			calculator.getCurrent().setValue(calculator.getRegister().getValue());
			calculator.getOperation().setValue(Operation.None);
			calculator.getRegister().setValue(DecimalNumber.EMPTY);
		}
		calculator.UpdateCalculatorDisplay();
	}
	
	public ButtonObservables getKeypad()
	{
		return keypad;
	}
	
	public Sink getDecimalButton()
	{
		return decimalButton;
	}
	
	public Sink getClearButton()
	{
		return clearButton;
	}
	
	public Sink getAddButton()
	{
		return addButton;
	}
	
	public Sink getSubtractButton()
	{
		return subtractButton;
	}
	
	public Sink getMultiplyButton()
	{
		return multiplyButton;
	}
	
	public Sink getDivideButton()
	{
		return divideButton;
	}
	
	public Sink getEqualsButton()
	{
		return equalsButton;
	}
	
	/**
	 * Read on every keystroke rather than cached, so a subclass may return values that change at
	 * run time.
	 */
	protected abstract int getMaxDigits();
	
	protected abstract int getMaxDecimals();
}
