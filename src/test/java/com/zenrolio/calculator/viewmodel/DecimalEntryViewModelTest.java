/*
 * Presses the keypad and operator button observables of the decimal entry view model through
 * EngineFixture.press, in the order taps would. Each test gets a new fixture from setUp and checks
 * the display string, the previous display or the memory value. The expected strings cover digit
 * grouping, the ten-digit entry limit, the two-stage clear, repeated equals, percent, unary keys,
 * memory and number formatting.
 */
package com.zenrolio.calculator.viewmodel;

import static com.zenrolio.calculator.EngineFixture.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenrolio.calculator.EngineFixture;
import com.zenrolio.calculator.EngineTestApplication;
import com.zenrolio.calculator.display2.DisplayText;
import com.zenrolio.calculator.reminders.ButtonObservables;
import java.util.Locale;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The keypad and operator sinks of the decimal entry view model, pressed as taps press them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EngineTestApplication.class)
public class DecimalEntryViewModelTest {
    /**
     * A new fixture for every test, so no state carries over between tests.
     */
    private EngineFixture engine;
    private DecimalEntryViewModel keys;
    private ButtonObservables pad;

    @Before
    public void setUp() {
        // The US locale gives "," grouping and "." decimals, as in "1,234.5".
        Locale.setDefault(Locale.US);
        engine = new EngineFixture("calculator.db");
        keys = engine.keys;
        pad = keys.getKeypad();
    }

    @Test
    public void digitsDecimalPointAndBackspace() {
        press(pad.getButton1(), pad.getButton2(), pad.getButton3(), pad.getButton4(), keys.getDecimalButton(), pad.getButton5());
        assertEquals("1,234.5", engine.display());
        // Two backspaces remove the 5 and then the decimal point.
        press(pad.getBackspaceButton(), pad.getBackspaceButton());
        assertEquals("1,234", engine.display());
        // Ten digits at most.
        press(pad.getButton5(), pad.getButton6(), pad.getButton7(), pad.getButton8(), pad.getButton9(), pad.getButton0(), pad.getButton1());
        assertEquals("1,234,567,890", engine.display());
    }

    @Test
    public void clearIsTwoStageAndSignToggles() {
        // The sign change applies to the entry 3, not to the 5 already in the register.
        press(pad.getButton5(), keys.getAddButton(), pad.getButton3(), keys.getChangeSignButton());
        assertEquals("5 + -3", engine.display());
        // The first clear drops only the entry and keeps "5 + "; the second clears everything to
        // 0.
        press(keys.getClearButton());
        assertEquals("5 + ", engine.display());
        press(keys.getClearButton());
        assertEquals("0", engine.display());
    }

    @Test
    public void arithmeticChainsAndRepeatsEquals() {
        // Pressing multiply after 2 + 3 first evaluates the pending sum to 5.
        press(pad.getButton2(), keys.getAddButton(), pad.getButton3(), keys.getMultiplyButton());
        assertEquals("5 * ", engine.display());
        press(pad.getButton4(), keys.getEqualsButton());
        assertEquals("20", engine.display());
        assertEquals("5 * 4", engine.calculator.getPreviousCalculatorDisplay().getValue().toString());
        // A second equals repeats the last operation, times 4: 20 * 4 = 80.
        press(keys.getEqualsButton());
        assertEquals("80", engine.display());
        // 5 times then equals reuses the entry as the second operand: 5 * 5 = 25.
        press(pad.getButton5(), keys.getMultiplyButton(), keys.getEqualsButton());
        assertEquals("25", engine.display());
        // 25 divided by 0 shows "Error".
        press(keys.getDivideButton(), pad.getButton0(), keys.getEqualsButton());
        assertEquals("Error", engine.display());
    }

    @Test
    public void percentOfRegisterWithPlusElseHundredth() {
        // After 200 +, the 10% becomes 10% of 200, which is 20.
        press(pad.getButton2(), pad.getButton0(), pad.getButton0(), keys.getAddButton(), pad.getButton1(), pad.getButton0(), keys.getPercentButton());
        assertEquals("200 + 20", engine.display());
        press(keys.getEqualsButton());
        assertEquals("220", engine.display());
        // Two clears empty the register, so 5% has no plus before it and becomes 5 / 100 = 0.05.
        press(keys.getClearButton(), keys.getClearButton(), pad.getButton5(), keys.getPercentButton());
        assertEquals("0.05", engine.display());
    }

    @Test
    public void unaryKeys() {
        // The square root of 9 is 3, then squared gives 9 again, and 4 then the reciprocal gives
        // 0.25.
        press(pad.getButton9(), keys.getSquareRootButton());
        assertEquals("3", engine.display());
        press(keys.getSquaredButton());
        assertEquals("9", engine.display());
        press(pad.getButton4(), keys.getReciprocalButton());
        assertEquals("0.25", engine.display());
        press(keys.getPiButton());
        // Pi is cut, not rounded, to nine decimals: 3.14159265358... shows as 3.141592653.
        assertEquals("3.141592653", engine.display());
        // The square root of -4 shows "Error".
        press(keys.getClearButton(), pad.getButton4(), keys.getChangeSignButton(), keys.getSquareRootButton());
        assertEquals("Error", engine.display());
    }

    @Test
    public void memoryKeysAndIndicator() {
        // Memory starts at zero on a new fixture.
        DisplayText memory = (DisplayText) engine.calculator.getMemory().getValue();
        assertTrue(memory.isZero());
        // M+ finishes the pending 5 + 3 first.
        press(pad.getButton5(), keys.getAddButton(), pad.getButton3(), keys.getMemoryPlusButton());
        assertEquals("8", engine.calculator.getMemory().getValue().toString());
        // 2 then M- takes memory from 8 to 6.
        press(pad.getButton2(), keys.getMemoryMinusButton());
        assertEquals("6", engine.calculator.getMemory().getValue().toString());
        // After a clear, memory recall brings 6 into the display.
        press(keys.getClearButton(), keys.getMemoryRecallButton());
        assertEquals("6", engine.display());
        press(keys.getMemoryClearButton());
        assertTrue(((DisplayText) engine.calculator.getMemory().getValue()).isZero());
        // Clearing memory leaves the display with some text.
        assertFalse(engine.display().isEmpty());
    }

    @Test
    public void numbersAreGroupedTruncatedAndScientific() {
        press(pad.getButton2(), keys.getDivideButton(), pad.getButton3(), keys.getEqualsButton());
        // 2 / 3 = 0.6666... is cut to nine decimals rather than rounded up to ...667.
        assertEquals("0.666666666", engine.display());
        press(pad.getButton1(), pad.getButton2(), pad.getButton3(), pad.getButton4(), pad.getButton5(), pad.getButton6(),
                keys.getMultiplyButton(), keys.getEqualsButton());
        // 123456 squared is 15241383936, eleven digits, so it switches to scientific form.
        assertEquals("1.5241e+10", engine.display());
        press(keys.getClearButton(), keys.getDecimalButton(), pad.getButton0(), pad.getButton0(), pad.getButton0(), pad.getButton0(),
                pad.getButton2(), keys.getSquaredButton());
        // .00002 squared is 0.0000000004, shown as "4.0e-10".
        assertEquals("4.0e-10", engine.display());
    }
}
