/*
 * Extends decimal input with sinks for percent, square root, pi, squaring, reciprocal and the four
 * memory operations.
 */
package com.zenrolio.calculator.viewmodel;

import com.zenrolio.foundation.util.common.Sink;

public interface EntryViewModel extends DecimalInputViewModel
{
	Sink getPercentButton();
	
	Sink getSquareRootButton();
	
	Sink getPiButton();
	
	Sink getSquaredButton();
	
	Sink getReciprocalButton();
	
	Sink getMemoryClearButton();
	
	Sink getMemoryPlusButton();
	
	Sink getMemoryMinusButton();
	
	Sink getMemoryRecallButton();
}
