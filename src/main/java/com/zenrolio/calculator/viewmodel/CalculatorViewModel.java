/*
 * Hosts the shared Calculator as its view model, resolving it from the dependency container
 * instead of building one.
 */
package com.zenrolio.calculator.viewmodel;

import com.zenrolio.calculator.reminders.Calculator;
import com.zenrolio.foundation.container.resolver.ContainerResolver;
import com.zenrolio.foundation.viewmodel.ViewModelHolder;
import com.zenrolio.foundation.viewmodel.api.ViewModel;
import com.zenrolio.foundation.viewmodel.api.ViewModelConfig;

public abstract class CalculatorViewModel extends ViewModelHolder implements CalculatorViewModelContract
{
	protected CalculatorViewModel(ContainerResolver container, ViewModelConfig config)
	{
		super(Calculator.class, container, config);
	}
	
	@Override
	protected ViewModel createViewModel()
	{
		return getCalculator();
	}
	
	/**
	 * Resolves from the container on every call rather than keeping a reference.
	 */
	protected Calculator getCalculator()
	{
		Calculator value = (Calculator) getContainer().resolve(Calculator.class);
		return value;
	}
}
