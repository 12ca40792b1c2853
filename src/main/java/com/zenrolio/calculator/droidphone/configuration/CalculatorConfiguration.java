/*
 * Calculator view model bound to CalculatorViewModelContract by ServiceConfiguration; it forwards
 * resolver and config to CalculatorViewModel and leaves onViewModelCreated empty.
 */
package com.zenrolio.calculator.droidphone.configuration;

import com.zenrolio.calculator.viewmodel.CalculatorViewModel;
import com.zenrolio.foundation.container.resolver.ContainerResolver;
import com.zenrolio.foundation.viewmodel.api.ViewModelConfig;

public class CalculatorConfiguration extends CalculatorViewModel {
	public CalculatorConfiguration(ContainerResolver resolver, ViewModelConfig config) {
		super(resolver, config);
	}

	@Override
	protected void onViewModelCreated() {
	}
}
