/*
 * Button whose state comes from a FractionEntryContract. render casts the handle to
 * HistoryProvider and takes its history, then binds through apply whichever Sink the subclass's
 * selectResult returns.
 */
package com.zenrolio.calculator.ui.panels;

import com.zenrolio.calculator.fraction.FractionEntryContract;
import com.zenrolio.calculator.providers.HistoryProvider;
import com.zenrolio.foundation.binding.core.Handle;
import com.zenrolio.foundation.binding2.LayoutScheduler;
import com.zenrolio.foundation.util.common.Sink;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.layout.Priority;
import com.zenrolio.foundation.layout.RateAction;

public abstract class ResultButtonBase extends AbstractButton {

	protected ResultButtonBase(ElementFactory elementFactory, RateAction rateAction) {
		super(elementFactory, rateAction);
	}

	public ResultButtonBase(ElementFactory elementFactory, RateAction rateAction, Priority priority) {
		super(elementFactory, rateAction, priority);
	}
	
	@Override
	public void render(LayoutScheduler layoutScheduler, Handle handle) {
		HistoryProvider historyProvider = (HistoryProvider) handle;
		apply(layoutScheduler, selectResult(historyProvider.getHistory()));
	}

	/**
	 * Subclasses pick one sink from the contract, such as the equals or change-sign button.
	 */
	protected abstract Sink selectResult(FractionEntryContract buttons);

}
