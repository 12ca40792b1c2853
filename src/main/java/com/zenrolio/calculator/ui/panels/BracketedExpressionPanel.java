/*
 * Shows a reminder as a top-right aligned row of five parts: prefix text, first number, infix
 * text, second number and suffix text. Reminder changes arrive as CalculatorState values from the
 * ReminderProvider's property and pass through an idle updater. Each state is then either blanked
 * or split into parts by the ReminderFormatter and written into the row. The five elements are
 * created once and only their text or numbers change, after which the whole panel is invalidated.
 */
package com.zenrolio.calculator.ui.panels;

import com.zenrolio.foundation.util.functions.ValueAction;
import com.zenrolio.calculator.display.DecimalDisplay;
import com.zenrolio.calculator.display.ExponentialInputState;
import com.zenrolio.calculator.display.FixedHeightNumberDisplay;
import com.zenrolio.calculator.display2.FormattedNumber;
import com.zenrolio.calculator.preferences.CalculatorState;
import com.zenrolio.calculator.providers.ReminderProvider;
import com.zenrolio.calculator.reminders.ReminderFormatter;
import com.zenrolio.calculator.reminders.ReminderParts;
import com.zenrolio.calculator.themes.ThemeColors;
import com.zenrolio.calculator.themes.ThemeFonts;
import com.zenrolio.foundation.binding.core.AdHost;
import com.zenrolio.foundation.binding.core.Handle;
import com.zenrolio.foundation.binding2.LayoutScheduler;
import com.zenrolio.foundation.util.PropertyChangeEvent;
import com.zenrolio.foundation.util.ChangeListener;
import com.zenrolio.foundation.async.IdleValueUpdater;
import com.zenrolio.foundation.async.IdleValueUpdaterFactory;
import com.zenrolio.foundation.layout.AlignedLayout;
import com.zenrolio.foundation.layout.Alignment;
import com.zenrolio.foundation.layout.ContainerLayout;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.layout.HorizontalLayout;
import com.zenrolio.foundation.layout.LayoutElement;
import com.zenrolio.foundation.layout.LayoutFactory;
import com.zenrolio.foundation.layout.Margins;
import com.zenrolio.foundation.layout.NullLayout;
import com.zenrolio.foundation.layout.ViewElement;

public class BracketedExpressionPanel implements AdHost {

	/**
	 * Used only to split a state into ReminderParts in applyReminder.
	 */
	private final ReminderFormatter calculator;

	private final ViewElement openBracket;
	private final ExponentialInputState leftValue;
	private final ViewElement reminderType;
	private final ExponentialInputState rightValue;
	private final ViewElement closeBracket;
	private final LayoutElement panel;

	/**
	 * Runs the clear-or-apply choice for each state handed to update; it is created in the
	 * constructor around a callback on this panel.
	 */
	private final IdleValueUpdater updater;
	
	public BracketedExpressionPanel(ElementFactory elementFactory, LayoutFactory layoutFactory, ReminderFormatter calculator, IdleValueUpdaterFactory idleValueUpdaterFactory) {
		this.calculator = calculator;
		
		this.openBracket = elementFactory.createNamedElement(ThemeFonts.reminderTextFont, ThemeColors.reminderTextColor, "(");
		this.leftValue = new ExponentialInputState(elementFactory, ThemeFonts.reminderTextFont, ThemeColors.reminderTextColor);
		this.reminderType = elementFactory.createNamedElement(ThemeFonts.reminderTextFont, ThemeColors.reminderTextColor, "ReminderType");
		this.rightValue = new ExponentialInputState(elementFactory, ThemeFonts.reminderTextFont, ThemeColors.reminderTextColor);
		this.closeBracket = elementFactory.createNamedElement(ThemeFonts.reminderTextFont, ThemeColors.reminderTextColor, ")");

		ContainerLayout horizontalLayout = new HorizontalLayout();
		// Text parts are 85 high and get a 15-unit top margin, while the number displays are 100
		// high with no margin.
		horizontalLayout.addChild(Margins.withTop(openBracket.resize(100, 85), 15));
		// Each number is shown through a DecimalDisplay wrapped in a FixedHeightNumberDisplay,
		// alongside a NullLayout.
		horizontalLayout.addChild(new FixedHeightNumberDisplay(layoutFactory, new DecimalDisplay(layoutFactory, leftValue), new NullLayout()).resize(100, 100));
		horizontalLayout.addChild(Margins.withTop(reminderType.resize(100, 85), 15));
		horizontalLayout.addChild(new FixedHeightNumberDisplay(layoutFactory, new DecimalDisplay(layoutFactory, rightValue), new NullLayout()).resize(100, 100));
		horizontalLayout.addChild(Margins.withTop(closeBracket.resize(100, 85), 15));
		horizontalLayout.resize(100, 100);

		// The row is placed in the top-right corner of the panel.
		panel = new AlignedLayout(horizontalLayout, Alignment.TopRight);
		this.updater = idleValueUpdaterFactory.createUpdater(new ValueAction<CalculatorState>() {
			@Override
			public void invoke(CalculatorState calculatorState) {
				// A state whose isNone is true blanks all five parts instead of being formatted.
				if (calculatorState.isNone()) {
					clearReminder();
				} else {
					applyReminder(calculatorState);
				}
			}
		});
	}
	
	@Override
	public LayoutElement getView2() {
		return panel;
	}

	@Override
	public void render(LayoutScheduler layoutScheduler, Handle handle) {
		ReminderProvider provider = (ReminderProvider) handle;
		// The handle must be a ReminderProvider, and each new value must be a CalculatorState.
		// Nothing is shown until the property first changes after this listener is added.
		provider.getReminderDisplay().addListener(new ChangeListener() {
			@Override
			public void onChanged(PropertyChangeEvent args) {
				onReminder((CalculatorState) args.getNewValue());
			}
		});
	}

	private void onReminder(CalculatorState calculatorState) {
		// States go through the idle updater instead of changing the views here directly.
		updater.update(calculatorState);
	}
	
	private void applyReminder(CalculatorState calculatorState) {
		// The prefix, infix and suffix texts come straight from the parts; each number is either
		// cleared or shown.
		ReminderParts reminderParts = calculatorState.getParts(calculator);
		openBracket.matchesName(reminderParts.getPrefix());

		// A zero value leaves its slot empty rather than showing 0. A non-zero value must be a
		// FormattedNumber, or the cast throws.
		if (reminderParts.getFirstValue().isZero()) {
			leftValue.clear();
		} else {
			leftValue.update((FormattedNumber)reminderParts.getFirstValue());
		}
		
		reminderType.matchesName(reminderParts.getInfix());
		
		if (reminderParts.getSecondValue().isZero()) {
			rightValue.clear();
		} else {
			rightValue.update((FormattedNumber)reminderParts.getSecondValue());
		}
		
		closeBracket.matchesName(reminderParts.getSuffix());
		
		// Invalidated once, after all five parts have changed.
		getView2().invalidate();
	}
	
	private void clearReminder() {
		// Empty strings blank the text parts, and the numbers are cleared the same way a zero
		// value is.
		openBracket.matchesName("");
		leftValue.clear();
		reminderType.matchesName("");
		rightValue.clear();
		closeBracket.matchesName("");
		getView2().invalidate();
	}
}
