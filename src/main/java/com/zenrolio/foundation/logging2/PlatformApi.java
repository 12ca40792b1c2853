/*
 * Contract for platform services: a debug flag, formatted logging, a version number, and the
 * timestamp source and logger that the container supplies.
 */
package com.zenrolio.foundation.logging2;

import com.zenrolio.foundation.logging.Logger;
import com.zenrolio.foundation.time.TimestampSource;

public interface PlatformApi {

    boolean isDebugEnabled();

    void log(String category, String tag, String format, String emailTo, Object... args);

    int getVersion();

    TimestampSource getFallbackServices();

    Logger getServices();
}
