/*
 * Digit pad over the number keypad that adds a decimal-separator key, whose comma or period action
 * is chosen by DecimalSeparatorButton. It extends both binding steps. render binds the base digits
 * first and then binds the separator to the engine's decimal-point observable, and attach adds the
 * separator after the base keys.
 */
package com.zenrolio.calculator.ui.panels;

import com.zenrolio.calculator.providers.DisplayProvider;
import com.zenrolio.calculator.providers.EngineStateProvider;
import com.zenrolio.calculator.reminders.ButtonObservables;
import com.zenrolio.calculator.themes.CalculatorButtons;
import com.zenrolio.foundation.binding.core.AdHost;
import com.zenrolio.foundation.binding.core.Binder;
import com.zenrolio.foundation.binding.core.Handle;
import com.zenrolio.foundation.binding2.LayoutScheduler;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.layout.LayoutElement;

public class SeparatorDigitPad extends DigitPad {

	private final AdHost separatorButton;

	public SeparatorDigitPad(ElementFactory elementFactory) {
		super(elementFactory, CalculatorButtons.numberKeypad);
		this.separatorButton = new DecimalSeparatorButton(elementFactory);
	}
	
	public LayoutElement getSeparatorView() {
		return separatorButton.getView2();
	}
	
	@Override
	public void render(LayoutScheduler layoutScheduler, Handle handle) {
		super.render(layoutScheduler, handle);

		// The same handle must also be an EngineStateProvider, in addition to the EngineProvider
		// that the base render expects.
		EngineStateProvider engineProvider = (EngineStateProvider) handle;
		ButtonObservables engine = engineProvider.getEngine();
		separatorButton.render(layoutScheduler, new DisplayProvider(engine.getDecimalPointButton()));
	}
	
	@Override
	public void attach(LayoutScheduler layoutScheduler, Binder binder) {
		super.attach(layoutScheduler, binder);
		binder.attach(layoutScheduler, separatorButton);
	}

}
