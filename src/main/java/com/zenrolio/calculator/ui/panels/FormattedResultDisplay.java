/*
 * Shows the calculator memory as a row of label, number, label, with the label texts cut from a
 * themed format string around its number placeholder. render subscribes to two provider values,
 * and each change passes a DisplayText through an idle value updater. Its action either clears the
 * row on a zero value or fills both labels and the number, and both paths end by invalidating the
 * layout so it is measured again.
 */
package com.zenrolio.calculator.ui.panels;

import java.util.regex.Pattern;

import com.zenrolio.calculator.display2.DisplayNumber;
import com.zenrolio.calculator.display2.DisplayText;
import com.zenrolio.calculator.display2.FormattedNumber;
import com.zenrolio.calculator.preferences.CalculatorState;
import com.zenrolio.calculator.themes.ThemeColors;
import com.zenrolio.calculator.themes.ThemeFonts;
import com.zenrolio.calculator.themes.ThemeStrings;
import com.zenrolio.calculator.display.DecimalDisplay;
import com.zenrolio.calculator.display.ExponentialInputState;
import com.zenrolio.calculator.display.FixedHeightNumberDisplay;
import com.zenrolio.calculator.providers.MemoryProvider;
import com.zenrolio.foundation.util.functions.ValueAction;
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
import com.zenrolio.foundation.util.ChangeListener;
import com.zenrolio.foundation.util.PropertyChangeEvent;
import com.zenrolio.foundation.binding2.LayoutScheduler;
import com.zenrolio.foundation.binding.core.AdHost;
import com.zenrolio.foundation.binding.core.Handle;
import com.zenrolio.foundation.async.IdleValueUpdater;
import com.zenrolio.foundation.async.IdleValueUpdaterFactory;

public class FormattedResultDisplay implements AdHost {

	/**
	 * Matches a single digit in braces, such as {0}; a two digit placeholder like {12} does not
	 * match.
	 */
	private static final Pattern placeholderPattern = Pattern.compile("(\\{\\d\\})");
	/**
	 * Resolved once in the constructor; it must contain a placeholder, since showSplitResult reads
	 * the text after it.
	 */
	private final String format;
	private final ExponentialInputState display;
	private final ViewElement topLabel;
	private final ViewElement bottomLabel;
	private final AlignedLayout layout;
	private final IdleValueUpdater subscription;

	public FormattedResultDisplay(ElementFactory elementFactory, LayoutFactory layoutFactory, IdleValueUpdaterFactory idleValueUpdaterFactory) {
		format = elementFactory.resolveString(ThemeStrings.memoryFormatString);
		display = new ExponentialInputState(elementFactory, ThemeFonts.memoryTextFont, ThemeColors.memoryTextColor);
		topLabel = elementFactory.createNamedElement(ThemeFonts.memoryTextFont, ThemeColors.memoryTextColor, "");
		bottomLabel = elementFactory.createNamedElement(ThemeFonts.memoryTextFont, ThemeColors.memoryTextColor, "");
		
		ContainerLayout memoryDisplayLayout = new HorizontalLayout();
		// Each label is 85 tall, against 100 for the number between them, and gets a left margin
		// of 15.
		memoryDisplayLayout.addChild(Margins.withLeft(topLabel.resize(100.0f, 85.0f), 15.0f));
		
		// The middle child wraps the exponential input state in a decimal display inside a fixed
		// height number display, with an empty null layout as its third part.
		memoryDisplayLayout.addChild(
			new FixedHeightNumberDisplay(
				layoutFactory, 
				new DecimalDisplay(layoutFactory, display), 
				new NullLayout()).resize(100.0f, 100.0f));

		memoryDisplayLayout.addChild(Margins.withLeft(bottomLabel.resize(100.0f, 85.0f), 15.0f));
		memoryDisplayLayout.resize(100.0f, 100.0f);
		layout = new AlignedLayout(memoryDisplayLayout, Alignment.TopLeft);
		
		subscription = idleValueUpdaterFactory.createUpdater(new ValueAction<DisplayText>() {

			@Override
			public void invoke(DisplayText displayText) {
				// A zero value empties both labels and the number instead of showing the format
				// around it.
				if (displayText.isZero()) {
					clearDisplay();
				} else {
					showSplitResult(displayText);
				}
			}
		});
	}

	@Override
	public LayoutElement getView2() {
		return layout;
	}

	@Override
	public void render(LayoutScheduler renderScheduler, Handle managedObject) {
		final MemoryProvider memoryProvider = (MemoryProvider)managedObject;
	
		memoryProvider.getMemoryDisplay().addListener(new ChangeListener() {			
			@Override
			public void onChanged(PropertyChangeEvent arg0) {
				showResult((DisplayText) memoryProvider.getMemoryDisplay().getValue());
			}
		});
		
		memoryProvider.getReminderDisplay().addListener(new ChangeListener(){
			@Override
			public void onChanged(PropertyChangeEvent arg0) {
				showResultFor(
					(DisplayText) memoryProvider.getMemoryDisplay().getValue(), 
					(CalculatorState) memoryProvider.getReminderDisplay().getValue());
			}
		});
	}
	
	private void showResult(DisplayText displayText)
	{
		subscription.update(displayText);
	}

	/**
	 * A state other than none replaces the memory value with DisplayNumber.EMPTY, so the memory
	 * value is passed on only while the state reports none.
	 */
	private void showResultFor(DisplayText displayText, CalculatorState st)
	{
		subscription.update(st.isNone() ? displayText : DisplayNumber.EMPTY);
	}

	private void clearDisplay() {
		topLabel.matchesName("");
		display.clear();
		bottomLabel.matchesName("");
		layout.invalidate();
	}
	
	private void showSplitResult(DisplayText displayText) {
		// Text before and after the number placeholder of the format string
		String[] parts = placeholderPattern.split(format, 2);
		topLabel.matchesName(parts[0]);
		// Non-zero values must be FormattedNumber instances, or the cast throws.
		display.update((FormattedNumber)displayText);
		bottomLabel.matchesName(parts[1]);
		layout.invalidate();
	}
}
