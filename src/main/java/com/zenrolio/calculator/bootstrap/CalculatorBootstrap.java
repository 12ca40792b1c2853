/*
 * Builds the calculator's view model scope on top of a CalculatorServiceConfiguration. The
 * constructor passes that configuration to ScopedComponent, registers the fraction, decimal and
 * calculator view model factories, then binds ViewModelConfig to the caller's factory.
 * ViewModelTag is redirected to ViewModelConfig.
 */
package com.zenrolio.calculator.bootstrap;

import com.zenrolio.calculator.reminders.Calculator;
import com.zenrolio.calculator.reminders.CalculatorViewModel;
import com.zenrolio.calculator.viewmodel.DecimalEntryViewModel;
import com.zenrolio.calculator.fraction.FractionEntryViewModel;
import com.zenrolio.foundation.container.registration.FactoryCreator;
import com.zenrolio.foundation.module.ScopedComponent;
import com.zenrolio.foundation.viewmodel.api.ViewModelConfig;
import com.zenrolio.foundation.viewmodel.api.ViewModelTag;

public abstract class CalculatorBootstrap extends ScopedComponent {
	
	protected CalculatorBootstrap(FactoryCreator viewModelFactory,
			CalculatorServiceConfiguration calculatorServiceConfiguration) {
		super(calculatorServiceConfiguration);
		
		// Registration runs inside the constructor, so every instance holds these bindings before
		// any subclass constructor body runs.
		registerServices();		
		
		registry.register(ViewModelConfig.class).toFactory(viewModelFactory);
		// Requests for ViewModelTag resolve through the ViewModelConfig binding, so both reach the
		// factory passed in.
		registry.register(ViewModelTag.class).redirectTo(ViewModelConfig.class);
	}

	private void registerServices() {

		registry.register(FractionEntryViewModel.class).toFactoryOf(FractionEntryViewModel.class,
				FractionEntryViewModel.createFactory());

		registry.register(DecimalEntryViewModel.class).toFactoryOf(DecimalEntryViewModel.class,
				DecimalEntryViewModel.createFactory());

		registry.register(
                             Calculator.class).
                             toFactory(CalculatorViewModel.getFactory());
	}
}
