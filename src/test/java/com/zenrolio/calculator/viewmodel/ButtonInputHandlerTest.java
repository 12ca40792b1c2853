/*
 * Replays pasted strings as button presses on an EngineFixture's decimal entry keys, with the US
 * locale. The four inputs run in sequence on one fixture, and each one's result is checked through
 * the display, and once through the previous display.
 */
package com.zenrolio.calculator.viewmodel;

import static org.junit.Assert.assertEquals;

import com.zenrolio.calculator.EngineFixture;
import com.zenrolio.calculator.EngineTestApplication;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Pasted text replayed as button presses on the decimal entry view model.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EngineTestApplication.class)
public class ButtonInputHandlerTest {
    @Test
    public void pastedExpressionIsReplayedAndEvaluated() {
        // The US locale fixes the separators the expected strings use.
        Locale.setDefault(Locale.US);
        EngineFixture engine = new EngineFixture("calculator.db");
        ButtonInputHandler paste = new ButtonInputHandler(engine.keys, 40);
        paste.processInput("10% of 50");
        // "10% of 50" is entered as 0.1 * 50, as the previous display shows, giving 5.
        assertEquals("0.1 * 50 = 5", engine.calculator.getPreviousCalculatorDisplay().getValue() + " = " + engine.display());
        // The multiplication and minus signs are replayed as their keys: 12 * 3 = 36, then 36 - 6
        // = 30.
        paste.processInput("12 \u00d7 3 \u2212 6");
        assertEquals("30", engine.display());
        // A leading minus enters a negative number instead of subtracting.
        paste.processInput("-50%");
        assertEquals("-0.5", engine.display());
        paste.processInput("2\u00f7\u03c0");
        // 2 divided by pi is 0.63661977236..., shown to nine decimals.
        assertEquals("0.636619772", engine.display());
    }
}
