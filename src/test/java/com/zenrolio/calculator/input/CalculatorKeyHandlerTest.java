/*
 * Types characters one at a time into a key handler resolved from a child container scope, and
 * checks the engine's display after each sequence. The sequences cover digits and operators, 'c'
 * to start over, newline as equals, percent, escape and backspace. The last check is a key the
 * default map does not bind.
 */
package com.zenrolio.calculator.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.zenrolio.calculator.EngineFixture;
import com.zenrolio.calculator.EngineTestApplication;
import com.zenrolio.calculator.viewmodel.DecimalEntryViewModel;
import com.zenrolio.calculator.viewmodel.EntryViewModel;
import com.zenrolio.foundation.container.ManagedContainer;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Typed characters through the key handler and the default key map, as the app binds them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EngineTestApplication.class)
public class CalculatorKeyHandlerTest {
    /**
     * The handler's return value is ignored here; only the final display is checked.
     */
    private static void type(KeyHandler handler, String keys) {
        for (char c : keys.toCharArray()) {
            handler.handleKey(c);
        }
    }

    @Test
    public void hardwareKeysDriveTheEngine() {
        Locale.setDefault(Locale.US);
        EngineFixture engine = new EngineFixture("calculator.db");
        // Bound in the screen's child scope, as the app's bindings and CalculatorModule do.
        ManagedContainer screen = engine.resolver.createChild("screen");
        // All three bindings go into the child scope, so resolving KeyHandler from it builds
        // CalculatorKeyHandler with DefaultKeyActions and DecimalEntryViewModel.
        screen.register(KeyActions.class).to(DefaultKeyActions.class);
        screen.register(KeyHandler.class).to(CalculatorKeyHandler.class);
        screen.register(EntryViewModel.class).to(DecimalEntryViewModel.class);
        KeyHandler handler = screen.getResolver().resolve(KeyHandler.class);

        // 12.5 × 4 = 50.
        type(handler, "12.5*4=");
        assertEquals("50", engine.display());
        // 'c' starts over, then 9 − 3 with a newline acting as equals gives 6.
        type(handler, "c9-3\n");
        assertEquals("6", engine.display());
        // 10% of 200 is 20, so the pending expression reads "200 + 20" and is not yet evaluated.
        type(handler, "200+10%");
        assertEquals("200 + 20", engine.display());
        // Two escapes clear, "78" then backspace leaves 7, and 7 / 2 = 3.5.
        type(handler, "\033\033" + "78\b/2=");
        assertEquals("3.5", engine.display());
        // 'x' has no binding in the default map, so handleKey reports false.
        assertFalse(handler.handleKey('x'));
    }
}
