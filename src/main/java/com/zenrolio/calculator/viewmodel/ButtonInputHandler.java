/*
 * Replays a typed or pasted string as a series of calculator button presses. processInput clears
 * first when the display holds a non-zero previous result, cuts the text to maxLength characters,
 * and has KeyTokenizer split it into known keys and map each key to a Sink on the view model. It
 * writes each sink in token order and always ends by pressing equals. The tokenizer's key-to-sink
 * map is built once per handler and reused on every call, and a leading minus is rewritten as 0
 * followed by change sign.
 */
package com.zenrolio.calculator.viewmodel;

import com.zenrolio.calculator.core.DefaultCalculatorConfiguration;
import com.zenrolio.calculator.display2.CalculationState;
import com.zenrolio.foundation.util.Iterables;
import com.zenrolio.foundation.util.common.Sink;

import com.zenrolio.foundation.util.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ButtonInputHandler
{
	private final EntryViewModel viewModel;
	private final int maxLength;
	private final KeyTokenizer tokenizer;
	
	public ButtonInputHandler(EntryViewModel viewModel, int maxLength)
	{
		this.viewModel = viewModel;
		this.maxLength = maxLength;
		tokenizer = new KeyTokenizer();
	}
	
	/**
	 * For '12+3' this presses 1, 2, add and 3, then equals; empty text presses only equals, after
	 * the clear check.
	 */
	public void processInput(String value)
	{
		if (!((CalculationState) viewModel.getCalculator().getCalculatorDisplay().getValue()).getPreviousResult().isZero())
		{
			// A non-zero previous result is cleared so the replayed keys do not build on it.
			viewModel.getClearButton().write(null);
		}
		// Counts UTF-16 chars, so with maxLength 5, '123456' becomes '12345'; characters beyond
		// the limit are ignored, not reported.
		String expression = truncate(value, maxLength);
		Iterable keys = tokenizer.resolveActions(viewModel, expression);
		for (Iterator keyIterator = keys.iterator(); keyIterator.hasNext();)
		{
			Sink key = (Sink) keyIterator.next();
			key.write(null);
		}
		// Written last, with the handler as payload, so every replay ends with a result, even when
		// the text already held '='.
		viewModel.getEqualsButton().write(this);
	}
	
	private static String truncate(String text, int limit)
	{
		// limit must not be negative, or substring throws; text no longer than the limit is
		// returned as is.
		String result = text.length() > limit ? text.substring(0, limit) : text;
		return result;
	}
	
	/**
	 * Splits text into keys of buttonMap and resolves each key to a sink of the given view model.
	 */
	private class KeyTokenizer
	{
		/**
		 * Maps each key string to a Function that takes an EntryViewModel and returns the Sink to
		 * press, so the lookup happens per call and not at build time.
		 */
		private final HashMap buttonMap;
		
		public KeyTokenizer()
		{
			buttonMap = createButtonMap();
		}
		
		private HashMap createButtonMap()
		{
			// Several keys share one sink: the alternative symbols for subtract, multiply, divide
			// and pi map to the same sinks as their plain forms, and 'of' maps to multiply.
			HashMap map = new HashMap();
			map.put("0", new Function() {
				
				@Override
				public Object apply(Object p)
				{
					return getTarget((EntryViewModel) p);
				}
				
				public Sink getTarget(EntryViewModel viewModel)
				{
					return viewModel.getKeypad().getButton0();
				}
			});
			map.put("1", new Function() {
				
				@Override
				public Object apply(Object p)
				{
					return getTarget((EntryViewModel) p);
				}
				
				public Sink getTarget(EntryViewModel viewModel)
				{
					return viewModel.getKeypad().getButton1();
				}
			});
			map.put("2", new Function() {
				
				@Override
				public Object apply(Object p)
				{
					return getTarget((EntryViewModel) p);
				}
				
				public Sink getTarget(EntryViewModel viewModel)
				{
					return viewModel.getKeypad().getButton2();
				}
			});
			map.put("3", new Function() {
				
				@Override
				public Object apply(Object p)
				{
					return getTarget((EntryViewModel) p);
				}
				
				public Sink getTarget(EntryViewModel viewModel)
				{
					return viewModel.getKeypad().getButton3();
				}
			});
			map.put("4", new Function() {
				
				@Override
				public Object apply(Object p)
				{
					return getTarget((EntryViewModel) p);
				}
				
				public Sink getTarget(EntryViewModel viewModel)
				{
					return viewModel.getKeypad().getButton4();
				}
			});
			map.put("5", new Function() {
				
				@Override
				public Object apply(Object p)
				{
					return getTarget((EntryViewModel) p);
				}
				
				public Sink getTarget(EntryViewModel viewModel)
				{
					return viewModel.getKeypad().getButton5();
				}
			});
			map.put("6", new Function() {
				
				@Override
				public Object apply(Object p)
				{
					return getTarget((EntryViewModel) p);
				}
				
				public Sink getTarget(EntryViewModel viewModel)
				{
					return viewModel.getKeypad().getButton6();
				}
			});
			map.put("7", new Function() {
				
				@Override
				public Object apply(Object p)
				{
					return getTarget((EntryViewModel) p);
				}
				
				public Sink getTarget(EntryViewModel viewModel)
				{
					return viewModel.getKeypad().getButton7();
				}
			});
			map.put("8", new Function() {
				
				@Override
				public Object apply(Object p)
				{
					return getTarget((EntryViewModel) p);
				}
				
				public Sink getTarget(EntryViewModel viewModel)
				{
					return viewModel.getKeypad().getButton8();
				}
			});
			map.put("9", new Function() {
				
				@Override
				public Object apply(Object p)
				{
					return getTarget((EntryViewModel) p);
				}
				
				public Sink getTarget(EntryViewModel viewModel)
				{
					return viewModel.getKeypad().getButton9();
				}
			});
			// The separator is read once, when the tokenizer is built, so a later change to the
			// configured separator is not seen by this handler.
			map.put(DefaultCalculatorConfiguration.getInstance().getDecimalSeparator(), new Function() {
				
				@Override
				public Object apply(Object p)
				{
					return getTarget((EntryViewModel) p);
				}
				
				public Sink getTarget(EntryViewModel viewModel)
				{
					return viewModel.getDecimalButton();
				}
			});
			map.put("+", new Function() {
				
				@Override
				public Object apply(Object p)
				{
					return getTarget((EntryViewModel) p);
				}
				
				public Sink getTarget(EntryViewModel viewModel)
				{
					return viewModel.getAddButton();
				}
			});
			map.put("-", new Function() {
				
				@Override
				public Object apply(Object p)
				{
					return getTarget((EntryViewModel) p);
				}
				
				public Sink getTarget(EntryViewModel viewModel)
				{
					return viewModel.getSubtractButton();
				}
			});
			map.put("\u2212", new Function() {
				
				@Override
				public Object apply(Object p)
				{
					return getTarget((EntryViewModel) p);
				}
				
				public Sink getTarget(EntryViewModel viewModel)
				{
					return viewModel.getSubtractButton();
				}
			});
			map.put("*", new Function() {
				
				@Override
				public Object apply(Object p)
				{
					return getTarget((EntryViewModel) p);
				}
				
				public Sink getTarget(EntryViewModel viewModel)
				{
					return viewModel.getMultiplyButton();
				}
			});
			map.put("\u00d7", new Function() {
				
				@Override
				public Object apply(Object p)
				{
					return getTarget((EntryViewModel) p);
				}
				
				public Sink getTarget(EntryViewModel viewModel)
				{
					return viewModel.getMultiplyButton();
				}
			});
			map.put("/", new Function() {
				
				@Override
				public Object apply(Object p)
				{
					return getTarget((EntryViewModel) p);
				}
				
				public Sink getTarget(EntryViewModel viewModel)
				{
					return viewModel.getDivideButton();
				}
			});
			map.put("\u00f7", new Function() {
				
				@Override
				public Object apply(Object p)
				{
					return getTarget((EntryViewModel) p);
				}
				
				public Sink getTarget(EntryViewModel viewModel)
				{
					return viewModel.getDivideButton();
				}
			});
			map.put("%", new Function() {
				
				@Override
				public Object apply(Object p)
				{
					return getTarget((EntryViewModel) p);
				}
				
				public Sink getTarget(EntryViewModel viewModel)
				{
					return viewModel.getPercentButton();
				}
			});
			map.put("=", new Function() {
				
				@Override
				public Object apply(Object p)
				{
					return getTarget((EntryViewModel) p);
				}
				
				public Sink getTarget(EntryViewModel viewModel)
				{
					return viewModel.getEqualsButton();
				}
			});
			map.put("of", new Function() {
				
				@Override
				public Object apply(Object p)
				{
					return getTarget((EntryViewModel) p);
				}
				
				public Sink getTarget(EntryViewModel viewModel)
				{
					return viewModel.getMultiplyButton();
				}
			});
			map.put("\u03a0", new Function() {
				
				@Override
				public Object apply(Object p)
				{
					return getTarget((EntryViewModel) p);
				}
				
				public Sink getTarget(EntryViewModel viewModel)
				{
					return viewModel.getPiButton();
				}
			});
			map.put("\u03c0", new Function() {
				
				@Override
				public Object apply(Object p)
				{
					return getTarget((EntryViewModel) p);
				}
				
				public Sink getTarget(EntryViewModel viewModel)
				{
					return viewModel.getPiButton();
				}
			});
			return map;
		}
		
		/**
		 * Each token's sink gets its label set to the token, so a sink used by several tokens ends
		 * up carrying the text of the last one.
		 */
		public Iterable resolveActions(final EntryViewModel viewModel, String text)
		{
			Iterable keys = parseKeys(text);
			List actions = Iterables.map(keys, new Function() {
				
				@Override
				public Object apply(Object p)
				{
					return resolveAction((String) p);
				}
				
				public Sink resolveAction(String key)
				{
					// Never a missing entry here: every token comes from buttonMap's own keys.
					Sink button = (Sink) ((Function) buttonMap.get(key)).apply(viewModel);
					button.setLabel(key);
					return button;
				}
			});
			// A leading subtract, in either symbol, becomes 0 then change sign, so '-5' yields
			// button 0, change sign, button 5 instead of subtract then 5. This needs the list from
			// Iterables.map to accept set and add.
			if (actions.size() > 0 && actions.get(0) == viewModel.getSubtractButton())
			{
				actions.set(0, viewModel.getChangeSignButton());
				actions.add(0, viewModel.getKeypad().getButton0());
			}
			return actions;
		}
		
		private Iterable parseKeys(String text)
		{
			Iterable result = tokenize(buttonMap, text);
			return result;
		}
		
		// Collects known keys from the text; a pending sequence that no key starts with is dropped.
		private Iterable tokenize(HashMap map, String text)
		{
			// Greedy prefix match: '2of3' buffers 'o', emits 'of', and gives '2', 'of', '3'. The
			// character that breaks a pending prefix is dropped along with it, so 'o5' yields
			// nothing, and characters that start no key, such as spaces, are skipped.
			ArrayList tokens = new ArrayList();
			String buffer = "";
			for (char c : text.toCharArray())
			{
				String key = buffer + c;
				// An exact match is emitted at once, so a key that is also the start of a longer
				// key would be emitted before the longer one could match.
				if (map.containsKey(key))
				{
					tokens.add(key);
					buffer = "";
				}
				else
				{
					boolean found = false;
					Iterable knownKeys = map.keySet();
					// Scans every key on each miss, so the cost grows with the map size times the
					// text length.
					for (Iterator keyIterator = knownKeys.iterator(); keyIterator.hasNext();)
					{
						String token = (String) keyIterator.next();
						found |= token.startsWith(key);
					}
					if (!found)
					{
						buffer = "";
					}
					else
					{
						buffer = key;
					}
				}
			}
			return tokens;
		}
	}
}
