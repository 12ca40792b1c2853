package com.zenrolio.calculator.fraction;

import static com.zenrolio.calculator.EngineFixture.press;
import static org.junit.Assert.assertEquals;

import com.zenrolio.calculator.EngineFixture;
import com.zenrolio.calculator.EngineTestApplication;
import com.zenrolio.calculator.display2.DecimalNumber;
import com.zenrolio.calculator.display2.ExpressionDisplay;
import com.zenrolio.calculator.display2.WholeFraction;
import com.zenrolio.calculator.preferences.Operation;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Fraction entry as far as its callers reach it: a stored fraction comes back as the entry, and
 * the fraction view model's sign, operator and equals sinks work on it with fraction arithmetic.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EngineTestApplication.class)
public class FractionEntryViewModelTest {
    @Test
    public void storedFractionIsSignedAddedAndEvaluated() {
        Locale.setDefault(Locale.US);
        new EngineFixture("fraction.db").model().setCalculation(new ExpressionDisplay(DecimalNumber.EMPTY, Operation.None, new WholeFraction(1, 1, 2)));

        EngineFixture engine = new EngineFixture("fraction.db");
        assertEquals("1 1/2", engine.display());
        FractionEntryViewModel fractions = engine.resolver.resolve(FractionEntryViewModel.class);
        press(fractions.getChangeSignButton());
        assertEquals("-1 1/2", engine.display());
        press(fractions.getAddButton(), fractions.getEqualsButton());
        assertEquals("-3", engine.display());
        press(fractions.getDivideButton(), fractions.getEqualsButton());
        assertEquals("1", engine.display());
    }
}
