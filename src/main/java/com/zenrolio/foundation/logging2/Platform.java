package com.zenrolio.foundation.logging2;

import android.util.Log;
import com.zenrolio.foundation.time.TimestampSource;
import com.zenrolio.foundation.util.StringHelper;

/**
 * Android platform: writes log lines through android.util.Log, and its version is the device's
 * CPU count (callers size thread pools by it).
 */
public class Platform extends PlatformSpecific {

    /**
     * Installs the platform once per process; a later call (a new Application in the same
     * process) keeps the instance and only replaces the time source.
     */
    public static void initialize(TimestampSource timestampSource) {
        if (!isInitialized()) {
            PlatformSpecific.initialize(new Platform());
        }
        setFallbackServices(timestampSource);
    }

    public static Platform getInstance() {
        return (Platform) PlatformSpecific.getInstance();
    }

    @Override
    protected int computeVersion() {
        return Runtime.getRuntime().availableProcessors();
    }

    @Override
    public void log(String category, String tag, String level, String format, Object... args) {
        String message = args == null || args.length == 0 ? format : StringHelper.safeFormat(format, args);
        Log.println(priorityOf(level), category, tag == null || tag.length() == 0 ? message : tag + ": " + message);
    }

    private static int priorityOf(String level) {
        if ("DEBUG".equals(level)) {
            return Log.DEBUG;
        } else if ("WARN".equals(level)) {
            return Log.WARN;
        } else if ("ERROR".equals(level)) {
            return Log.ERROR;
        }
        return Log.INFO;
    }
}
