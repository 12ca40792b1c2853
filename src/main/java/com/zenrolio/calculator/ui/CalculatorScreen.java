package com.zenrolio.calculator.ui;

import com.zenrolio.calculator.ratePrompt.RatePromptDialog;
import com.zenrolio.calculator.reminders.Calculator;
import com.zenrolio.foundation.binding.core.AdBinding;
import com.zenrolio.foundation.binding2.LayoutScheduler;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.layout.LayoutElement;
import com.zenrolio.foundation.layout.LayoutView;
import com.zenrolio.foundation.layout.Point2;
import com.zenrolio.foundation.layout.Size;
import com.zenrolio.foundation.rating.RatingsAnswer;
import com.zenrolio.foundation.t.a.stack.ScreenStack;
import com.zenrolio.foundation.util.functions.Action;
import com.zenrolio.foundation.util.functions.ValueAction;

/**
 * The calculator's main screen. It binds the parts to their providers, lays the bound view out at
 * the window's size, and opens the screens that stack over it.
 */
public class CalculatorScreen {

	private final Calculator calculator;
	private final ScreenStack screenStack;
	private final ElementFactory elementFactory;
	private final LayoutElement view;
	private Size size = Size.ZERO;

	public CalculatorScreen(Calculator calculator, AdBinding binding, ScreenStack screenStack, ElementFactory elementFactory) {
		this.calculator = calculator;
		this.screenStack = screenStack;
		this.elementFactory = elementFactory;
		view = binding.getView();
		// The root is built on the activity's content view, which is already in the window: only the
		// parts' views are attached, to it.
		view.setView(null);
		// Screens stacked over this one are laid over its view.
		screenStack.setCurrentContext(view.getView());
		binding.bind(new LayoutScheduler());
		resize(view.getView().getSize4());
	}

	/**
	 * Back closes the screen on top of this one. True when one was closed, so the activity keeps
	 * running.
	 */
	public boolean isRunning() {
		return screenStack.isSelected();
	}

	public Size getSize() {
		return size;
	}

	/**
	 * Lays the view out at the given size. False when the size is unchanged.
	 */
	public boolean resize(Size newSize) {
		if (size.width == newSize.width && size.height == newSize.height) {
			return false;
		}
		size = newSize;
		view.setSize(size);
		view.updatePosition(Point2.ZERO);
		return true;
	}

	/**
	 * The model has loaded: the parts show its values.
	 */
	public void onLoaded() {
		calculator.FireInitialNotifications();
	}

	/**
	 * Shows the rating prompt over this screen. The prompt closes itself on an answer, and the
	 * answer is then handed to the callback.
	 */
	public void openHistory(final ValueAction<RatingsAnswer> callback) {
		final RatePromptDialog dialog = new RatePromptDialog(callback, elementFactory);
		final LayoutView host = screenStack.getSettings();
		Action resize = new Action() {
			@Override
			public void invoke() {
				host.setBounds(Point2.ZERO, size);
				dialog.setSize(size);
				dialog.setPosition(Point2.ZERO);
				dialog.updatePosition(Point2.ZERO);
			}
		};
		dialog.setView(host);
		resize.invoke();
		screenStack.bind(host, dialog, null, resize);
	}
}
