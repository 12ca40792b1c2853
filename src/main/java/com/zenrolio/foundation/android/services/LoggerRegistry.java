package com.zenrolio.foundation.android.services;

import com.zenrolio.foundation.logging.Logger;
import com.zenrolio.foundation.logging2.PlatformSpecific;

/**
 * Makes the given analytics logger the one the platform hands out.
 */
public class LoggerRegistry {
    public static void register(Logger logger) {
        PlatformSpecific.setServices(logger);
    }
}
