/*
 * Calculator-specific ViewModelHost type that adds no members of its own.
 */
package com.zenrolio.calculator.viewmodel;

import com.zenrolio.foundation.viewmodel.api.ViewModelHost;

public interface CalculatorViewModelContract extends ViewModelHost
{
	
}
