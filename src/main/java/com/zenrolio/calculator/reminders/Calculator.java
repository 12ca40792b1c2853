/*
 * Declares the calculator view model's interface: observable properties for the display, previous
 * display, memory, all-clear mode, launch count and current reminder, plus commands for
 * arithmetic, memory, history and clearing. It extends CalculatorState, so the operation, register
 * and current-value properties can be observed through the same object that takes the command
 * calls.
 */
package com.zenrolio.calculator.reminders;

import com.zenrolio.calculator.preferences.Operation;
import com.zenrolio.calculator.display2.CalculationState;
import com.zenrolio.calculator.display2.CalculationStep;
import com.zenrolio.calculator.display2.CalculatorValue;
import com.zenrolio.foundation.util.ObservableProperty;
import com.zenrolio.foundation.viewmodel.api.ViewModel;

import com.zenrolio.foundation.util.functions.Action;

public interface Calculator extends CalculatorState, ViewModel {

	ObservableProperty getAllClearMode();

	ObservableProperty getCalculatorDisplay();

	ObservableProperty getMemory();

	ObservableProperty getNumberOfAppLaunches();

	ObservableProperty getPreviousCalculatorDisplay();

	ObservableProperty getPreviousCalculatorDisplayIsSynced();

	ObservableProperty getReminder();

	Iterable getCalculationHistory();

	void FireInitialNotifications();

	void MemoryRecall();

	void MemoryClear();

	void InitWhenLoaded(Action onAnimationComplete);

	void UpdateCalculatorDisplay();

	void Clear();

	void SetErrorText(String strErrorText);

	void MemoryPlus();

	void MemoryMinus();

	void resetObservables();

	/**
	 * Builds a CalculationState from a current value, a pending operation and an operand; the
	 * Reminder factories read getMode and getOperand from such a state.
	 */
	CalculationState CreateDisplay(CalculatorValue current, Operation mode, CalculatorValue operand);

	void ClearHistory();

	void Equals();

	/**
	 * Takes a CalculationStep, the kind of entry that getCalculationHistory may yield.
	 */
	void RestoreHistoryItem(CalculationStep step);

	void Pi();

	void Add();

	void Subtract();

	void Divide();

	void Multiply();

	void SquareRoot();

	void Squared();

	void Reciprocal();

	void Percentage();

	void ChangeSign();

}
