/*
 * Checks that a Logger from LoggerFactory writes formatted lines to the Android log, read back
 * through Robolectric's ShadowLog, using the name it was created with as the tag.
 */
package com.zenrolio.foundation.util.logging;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import com.zenrolio.foundation.logging2.Platform;
import com.zenrolio.foundation.time.SystemTimestampSource;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoggerTest {

    @Test
    public void levelledLinesReachTheAndroidLogWithTheirException() {
        Platform.initialize(SystemTimestampSource.INSTANCE);
        Logger log = LoggerFactory.createLogger("Sample");

        // The debug line does not reach the log, so only the info and error lines appear below.
        log.debug("hidden %s", "below the level");
        log.info("loaded %s of %s", 3, 4);
        // The exception is appended to the message after a colon and a space, as its class name
        // and message.
        log.error("Failed to load.", new IllegalStateException("disk full"));

        List<String> lines = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Sample")) {
            lines.add(item.type + " " + item.msg);
        }
        assertEquals("[" + Log.INFO + " loaded 3 of 4, " + Log.ERROR
                + " Failed to load.: java.lang.IllegalStateException: disk full]", lines.toString());
    }
}
