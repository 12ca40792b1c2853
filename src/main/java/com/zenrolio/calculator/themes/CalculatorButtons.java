/*
 * Defines every calculator button as a shared static instance built from two ResourceKeys, a
 * picture and a background picture, which the constructor hands to RateAction. Keypad bundles ten
 * digit buttons plus backspace, comma and period over one pad background. Four keypads are built,
 * over the number, integer, numerator and denominator pad keys. ButtonKeys holds all the keys,
 * each named by a string and made through requiredKey or optionalKey.
 */
package com.zenrolio.calculator.themes;

import com.zenrolio.foundation.layout.NamedValue;
import com.zenrolio.foundation.layout.RateAction;
import com.zenrolio.foundation.layout.ResourceKey;

public class CalculatorButtons extends RateAction {

	/**
	 * Clear and all-clear share the clear pad background, equals has its own pad background, and
	 * every arithmetic and sign button shares operationKey as its background.
	 */
	public static final RateAction clearButton = createButton(ButtonKeys.clearKey, ButtonKeys.clearPadKey);
	public static final RateAction allClearButton = createButton(ButtonKeys.allClearKey, ButtonKeys.clearPadKey);
	public static final RateAction equalsButton = createButton(ButtonKeys.equalsKey, ButtonKeys.equalsPadKey);
	public static final RateAction addButton = createButton(ButtonKeys.addKey, ButtonKeys.operationKey);
	public static final RateAction subtractButton = createButton(ButtonKeys.subtractKey, ButtonKeys.operationKey);
	public static final RateAction multiplyButton = createButton(ButtonKeys.multiplyKey, ButtonKeys.operationKey);
	public static final RateAction divideButton = createButton(ButtonKeys.divideKey, ButtonKeys.operationKey);
	public static final RateAction percentButton = createButton(ButtonKeys.percentKey, ButtonKeys.operationKey);
	public static final RateAction invertSignButton = createButton(ButtonKeys.invertSignKey, ButtonKeys.operationKey);

	/**
	 * Each keypad builds its own thirteen buttons. For example, numberKeypad.digitButtons[5] and
	 * integerKeypad.digitButtons[5] share the n5 picture but differ in background key.
	 */
	public static final Keypad numberKeypad = new Keypad(ButtonKeys.numberKey);
	public static final Keypad integerKeypad = new Keypad(ButtonKeys.integerKey);
	public static final Keypad numeratorKeypad = new Keypad(ButtonKeys.numeratorKey);
	public static final Keypad denominatorKeypad = new Keypad(ButtonKeys.denominatorKey);

	/**
	 * Memory buttons share memoryKey as their background and math buttons share mathKey, and every
	 * key in these two groups is optional.
	 */
	public static final RateAction memoryPlusButton = createButton(ButtonKeys.memoryPlusKey, ButtonKeys.memoryKey);
	public static final RateAction memoryMinusButton = createButton(ButtonKeys.memoryMinusKey, ButtonKeys.memoryKey);
	public static final RateAction memoryClearButton = createButton(ButtonKeys.memoryClearKey, ButtonKeys.memoryKey);
	public static final RateAction memoryRecallButton = createButton(ButtonKeys.memoryRecallKey, ButtonKeys.memoryKey);
	public static final RateAction squareRootButton = createButton(ButtonKeys.squareRootKey, ButtonKeys.mathKey);
	public static final RateAction squaredButton = createButton(ButtonKeys.squaredKey, ButtonKeys.mathKey);
	public static final RateAction reciprocalButton = createButton(ButtonKeys.reciprocalKey, ButtonKeys.mathKey);
	public static final RateAction piButton = createButton(ButtonKeys.piKey, ButtonKeys.mathKey);
	
	/**
	 * The clear-history and close pictures are each used twice: once over historyButtonKey and
	 * once over historyLandscapeButtonKey. This gives four distinct button instances.
	 */
	public static final RateAction clearHistoryButton =  createButton(ButtonKeys.clearHistoryKey, ButtonKeys.historyButtonKey);
	public static final RateAction closeButton =  createButton(ButtonKeys.closeKey, ButtonKeys.historyButtonKey);
	public static final RateAction clearHistoryLandscapeButton =  createButton(ButtonKeys.clearHistoryKey, ButtonKeys.historyLandscapeButtonKey);
	public static final RateAction closeHistoryLandscapeButton =  createButton(ButtonKeys.closeKey, ButtonKeys.historyLandscapeButtonKey);

	public CalculatorButtons(final ResourceKey picture, final ResourceKey backgroundPicture) {
		super(picture, backgroundPicture);
	}

	/**
	 * Shared by the static fields above and by Keypad, so every button, keypad or not, is built
	 * the same way from a picture and a background key.
	 */
	private static CalculatorButtons createButton(final ResourceKey picture, final ResourceKey backgroundPicture) {
		return new CalculatorButtons(
		picture,
		backgroundPicture
		);
	}

	public static class Keypad {

		/**
		 * Indexed by digit value, so digitButtons[0] uses the n0 key and digitButtons[9] uses the
		 * n9 key.
		 */
		public final CalculatorButtons[] digitButtons = new CalculatorButtons[10];
		public final CalculatorButtons backspaceButton;
		public final CalculatorButtons commaButton;
		public final CalculatorButtons periodButton;

		/**
		 * Private, so keypads can only be created inside CalculatorButtons. The four static
		 * keypads are the only ones made, each over its own pad key.
		 */
		private Keypad(final ResourceKey padKey) {
			digitButtons[0] = createButton(ButtonKeys.digit0Key, padKey);
			digitButtons[1] = createButton(ButtonKeys.digit1Key, padKey);
			digitButtons[2] = createButton(ButtonKeys.digit2Key, padKey);
			digitButtons[3] = createButton(ButtonKeys.digit3Key, padKey);
			digitButtons[4] = createButton(ButtonKeys.digit4Key, padKey);
			digitButtons[5] = createButton(ButtonKeys.digit5Key, padKey);
			digitButtons[6] = createButton(ButtonKeys.digit6Key, padKey);
			digitButtons[7] = createButton(ButtonKeys.digit7Key, padKey);
			digitButtons[8] = createButton(ButtonKeys.digit8Key, padKey);
			digitButtons[9] = createButton(ButtonKeys.digit9Key, padKey);
			backspaceButton = createButton(ButtonKeys.backspaceKey, padKey);
			commaButton = createButton(ButtonKeys.commaKey, padKey);
			periodButton = createButton(ButtonKeys.periodKey, padKey);
		}
	}

	/**
	 * ButtonKeys is a separate nested class, so its keys are initialized when the button
	 * initializers above first read them. Every key therefore exists before any button is built,
	 * whatever the field order.
	 */
	private static class ButtonKeys {

		private static final ResourceKey clearHistoryKey = optionalKey("clear_history");
		private static final ResourceKey closeKey = optionalKey("close");
		private static final ResourceKey historyButtonKey = optionalKey("history_button");
		private static final ResourceKey historyLandscapeButtonKey = optionalKey("history_landscape_button");
	
		/**
		 * Apart from all_clear and number_key, each name passed to requiredKey is also in
		 * CachedTheme's required image list, which hasRequiredImages checks.
		 */
		private static final ResourceKey addKey = requiredKey("add");
		private static final ResourceKey subtractKey = requiredKey("subtract");
		private static final ResourceKey multiplyKey = requiredKey("multiply");
		private static final ResourceKey divideKey = requiredKey("divide");
		private static final ResourceKey equalsKey = requiredKey("equals");
		private static final ResourceKey percentKey = requiredKey("percent");
		private static final ResourceKey clearKey = requiredKey("clear");
		private static final ResourceKey invertSignKey = requiredKey("invert_sign");
		private static final ResourceKey allClearKey = requiredKey("all_clear");

		/**
		 * Pad background keys. All of them are optional, while number_key, the background of
		 * numberKeypad, is made with requiredKey below.
		 */
		private static final ResourceKey operationKey = optionalKey("operation_key");
		private static final ResourceKey equalsPadKey = optionalKey("equals_key");
		private static final ResourceKey clearPadKey = optionalKey("clear_key");
		private static final ResourceKey numeratorKey = optionalKey("numerator_key");
		private static final ResourceKey denominatorKey = optionalKey("denominator_key");
		private static final ResourceKey integerKey = optionalKey("integer_key");

		private static final ResourceKey digit0Key = requiredKey("n0");
		private static final ResourceKey digit1Key = requiredKey("n1");
		private static final ResourceKey digit2Key = requiredKey("n2");
		private static final ResourceKey digit3Key = requiredKey("n3");
		private static final ResourceKey digit4Key = requiredKey("n4");
		private static final ResourceKey digit5Key = requiredKey("n5");
		private static final ResourceKey digit6Key = requiredKey("n6");
		private static final ResourceKey digit7Key = requiredKey("n7");
		private static final ResourceKey digit8Key = requiredKey("n8");
		private static final ResourceKey digit9Key = requiredKey("n9");
		private static final ResourceKey backspaceKey = requiredKey("backspace");

		/**
		 * number_key is the background of numberKeypad, while the integer, numerator and
		 * denominator pad keys above are optional.
		 */
		private static final ResourceKey numberKey = requiredKey("number_key");
		private static final ResourceKey commaKey = requiredKey("comma");
		private static final ResourceKey periodKey = requiredKey("period");

		private static final ResourceKey memoryPlusKey = optionalKey("m_plus");
		private static final ResourceKey memoryMinusKey = optionalKey("m_minus");
		private static final ResourceKey memoryClearKey = optionalKey("mc");
		private static final ResourceKey memoryRecallKey = optionalKey("mr");
		private static final ResourceKey squareRootKey = optionalKey("math_square_root");
		private static final ResourceKey squaredKey = optionalKey("math_squared");
		private static final ResourceKey reciprocalKey = optionalKey("math_reciprocal");
		private static final ResourceKey piKey = optionalKey("math_pi");

		private static final ResourceKey mathKey = optionalKey("math_key");
		private static final ResourceKey memoryKey = optionalKey("memory_key");

		/**
		 * Required and optional keys differ only in the boolean given to NamedValue.create: true
		 * here and false in optionalKey.
		 */
		private static ResourceKey requiredKey(final String name) {
			return  NamedValue.create(name, true);
		}

		private static ResourceKey optionalKey(final String name) {
			return NamedValue.create(name, false);
		}
	}

}
