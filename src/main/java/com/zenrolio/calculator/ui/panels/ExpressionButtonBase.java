/*
 * Button whose state comes from an EntryViewModel. render casts the handle to
 * HistoryEngineProvider and takes its engine; the subclass's selectState then picks the Sink that
 * apply binds to the button.
 */
package com.zenrolio.calculator.ui.panels;

import com.zenrolio.calculator.providers.HistoryEngineProvider;
import com.zenrolio.calculator.viewmodel.EntryViewModel;
import com.zenrolio.foundation.binding.core.Handle;
import com.zenrolio.foundation.binding2.LayoutScheduler;
import com.zenrolio.foundation.util.common.Sink;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.layout.Priority;
import com.zenrolio.foundation.layout.RateAction;

public abstract class ExpressionButtonBase extends AbstractButton {

	public ExpressionButtonBase(ElementFactory elementFactory, RateAction rateAction) {
		super(elementFactory, rateAction);
	}
	
	public ExpressionButtonBase(ElementFactory elementFactory, RateAction rateAction, Priority priority) {
		super(elementFactory, rateAction, priority);
	}
	
	@Override
	public void render(LayoutScheduler layoutScheduler, Handle handle) {
		HistoryEngineProvider enginePorivder = (HistoryEngineProvider) handle;
		apply(layoutScheduler, selectState(enginePorivder.getEngine()));
	}
	
	/**
	 * Called on each render with the engine's view model; returns the sink that drives this key.
	 */
	protected abstract Sink selectState(EntryViewModel viewModel);

}
