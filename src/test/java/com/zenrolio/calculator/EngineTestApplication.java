package com.zenrolio.calculator;

import com.zenrolio.foundation.android.FoundationApplication;
import com.zenrolio.foundation.android.datetime.DateTimeFactory;
import com.zenrolio.foundation.time.TimestampSource;
import com.zenrolio.foundation.util.logging.LoggerFactory;

/**
 * The framework's application with the app's time source, so the engine tests start only the
 * platform layer and not the screens.
 */
public class EngineTestApplication extends FoundationApplication {
    public EngineTestApplication() {
        super(LoggerFactory.createLogger("EngineTest"));
    }

    @Override
    protected TimestampSource createSettings() {
        return DateTimeFactory.getInstance();
    }
}
