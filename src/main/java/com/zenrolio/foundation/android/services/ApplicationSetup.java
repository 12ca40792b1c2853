package com.zenrolio.foundation.android.services;

import com.zenrolio.foundation.logging2.Platform;
import com.zenrolio.foundation.time.SystemTimestampSource;

/**
 * Process set-up, run first in the Application's constructor: the platform is installed with the
 * system clock, so log lines and the analytics logger work before onCreate hands over the
 * application's own time source.
 */
public class ApplicationSetup {
    public static void initialize() {
        Platform.initialize(SystemTimestampSource.INSTANCE);
    }
}
