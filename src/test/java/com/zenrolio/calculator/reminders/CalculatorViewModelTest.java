/*
 * Presses the view model's button sinks and reads back the reminder line, the previous-calculation
 * line, the history and the memory. Each EngineFixture built over a database name stands for a new
 * launch that reads what earlier fixtures stored, so the order of fixtures inside a test matters.
 * Each test uses its own database name, so stored state does not carry from one test to another.
 */
package com.zenrolio.calculator.reminders;

import static com.zenrolio.calculator.EngineFixture.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.zenrolio.calculator.EngineFixture;
import com.zenrolio.calculator.EngineTestApplication;
import com.zenrolio.calculator.display2.CalculationStep;
import com.zenrolio.calculator.viewmodel.DecimalEntryViewModel;
import com.zenrolio.foundation.util.Iterables;
import com.zenrolio.foundation.util.common.Sink;
import java.util.List;
import java.util.Locale;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Reminders, the previous-calculation line, history and saved state of the engine's view model.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EngineTestApplication.class)
public class CalculatorViewModelTest {
    @Before
    public void setUp() {
        // A US locale makes the number formatting match the literal strings asserted below.
        Locale.setDefault(Locale.US);
    }

    /**
     * Enters "left + right =" by pressing each decimal digit in turn. For example, 101 and 1 press
     * 1, 0, 1, add, 1, equals. A negative number fails, since '-' is not a digit.
     */
    private static void calculate(DecimalEntryViewModel keys, int left, int right) {
        for (char c : (left + "").toCharArray()) {
            press(digit(keys, c));
        }
        press(keys.getAddButton());
        for (char c : (right + "").toCharArray()) {
            press(digit(keys, c));
        }
        press(keys.getEqualsButton());
    }

    /**
     * Indexes the ten keypad sinks by c − '0'; '7' − '0' = 7 gives button 7. Any character outside
     * '0'..'9' falls outside the array and throws ArrayIndexOutOfBoundsException.
     */
    private static Sink digit(DecimalEntryViewModel keys, char c) {
        ButtonObservables pad = keys.getKeypad();
        Sink[] digits = {pad.getButton0(), pad.getButton1(), pad.getButton2(), pad.getButton3(),
                pad.getButton4(), pad.getButton5(), pad.getButton6(), pad.getButton7(), pad.getButton8(), pad.getButton9()};
        return digits[c - '0'];
    }

    @Test
    public void reminderAndPreviousCalculationLines() {
        EngineFixture engine = new EngineFixture("calculator.db");
        DecimalEntryViewModel keys = engine.keys;
        ButtonObservables pad = keys.getKeypad();
        // 200 + 10 then percent turns the 10 into 10% of 200.
        press(pad.getButton2(), pad.getButton0(), pad.getButton0(), keys.getAddButton(), pad.getButton1(), pad.getButton0(), keys.getPercentButton());
        assertEquals("(10% of 200)", engine.calculator.getReminder().getValue().toString());
        press(keys.getEqualsButton());
        // After equals, the previous line keeps "200 + 20" while the display shows the result,
        // 220.
        assertEquals("200 + 20", engine.calculator.getPreviousCalculatorDisplay().getValue().toString());
        assertEquals("220", engine.display());
        // Each unary key sets a reminder that spells out its operation: √9, then 1 ÷ 4, then 3 ×
        // 3.
        press(pad.getButton9(), keys.getSquareRootButton());
        assertEquals("(√9)", engine.calculator.getReminder().getValue().toString());
        press(pad.getButton4(), keys.getReciprocalButton());
        assertEquals("(1 ÷ 4)", engine.calculator.getReminder().getValue().toString());
        press(pad.getButton3(), keys.getSquaredButton());
        assertEquals("(3 × 3)", engine.calculator.getReminder().getValue().toString());
    }

    @Test
    public void historyKeepsNewestHundredInStorageWithClearAndRestore() {
        EngineFixture engine = new EngineFixture("history.db");
        // Clearing before the history was ever read must not fail.
        engine.calculator.ClearHistory();
        // Runs 1+1 through 101+1. Within this launch, all 101 entries are still counted.
        for (int i = 1; i <= 101; i++) {
            calculate(engine.keys, i, 1);
        }
        assertEquals(101, Iterables.count(engine.calculator.getCalculationHistory()));

        // The relaunch loads only the newest 100, oldest first. So 1 + 1 is gone, index 0 is "2 +
        // 1 = 3" and index 99 is "101 + 1 = 102".
        EngineFixture relaunched = new EngineFixture("history.db");
        List history = Iterables.toArrayList(relaunched.calculator.getCalculationHistory());
        assertEquals(100, history.size());
        assertEquals("2 + 1 = 3", history.get(0).toString());
        assertEquals("101 + 1 = 102", history.get(99).toString());
        // Restoring an entry puts back its expression without the result.
        relaunched.calculator.RestoreHistoryItem((CalculationStep) history.get(99));
        assertEquals("101 + 1", relaunched.display());

        // Clearing empties both the live history and the stored one: a fresh fixture over the same
        // database finds nothing.
        relaunched.calculator.ClearHistory();
        assertFalse(relaunched.calculator.getCalculationHistory().iterator().hasNext());
        assertFalse(new EngineFixture("history.db").calculator.getCalculationHistory().iterator().hasNext());
    }

    @Test
    public void stateIsSavedAndRestoredByANewLaunch() {
        EngineFixture engine = new EngineFixture("state.db");
        DecimalEntryViewModel keys = engine.keys;
        ButtonObservables pad = keys.getKeypad();
        // 8 then M+ puts 8 in memory, then 200 + 10% is left pending.
        press(pad.getButton8(), keys.getMemoryPlusButton(), pad.getButton2(), pad.getButton0(), pad.getButton0(),
                keys.getAddButton(), pad.getButton1(), pad.getButton0(), keys.getPercentButton());
        // The fixture's background event is what stores the display, memory and reminder that the
        // relaunch below reads.
        engine.background.raise(this);

        // Going to the background again before the next launch has loaded keeps the saved state.
        new EngineFixture("state.db", true);
        EngineFixture relaunched = new EngineFixture("state.db");
        assertEquals("200 + 20", relaunched.display());
        assertEquals("8", relaunched.calculator.getMemory().getValue().toString());
        assertEquals("(10% of 200)", relaunched.calculator.getReminder().getValue().toString());
        // The restored pending expression still evaluates: 200 + 20 gives 220.
        press(relaunched.keys.getEqualsButton());
        assertEquals("220", relaunched.display());
    }
}
