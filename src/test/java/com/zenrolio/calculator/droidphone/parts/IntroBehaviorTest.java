/*
 * Checks that starting the main activity in landscape requests the theme catalog settings file
 * over HTTP. A local server records each request path and answers 404 with no body. The download
 * base property points the app at that server. The test alternates idling the main looper with
 * short real sleeps, because requests arrive on the server's own threads.
 */
package com.zenrolio.calculator.droidphone.parts;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.zenrolio.calculator.droidphone.CalculatorMainActivity;
import com.zenrolio.foundation.crypto.HttpResourceStore;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class IntroBehaviorTest {

    @Test
    public void theStartedLandscapeScreenAsksForTheThemeCatalogSettings() throws Exception {
        // The server's handler thread adds paths while the test thread reads them, so a
        // copy-on-write list is used.
        final List<String> asked = new CopyOnWriteArrayList<String>();
        // Port 0 lets the system choose a free port; the real port is read back from getAddress()
        // below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            // A length of -1 sends the 404 with no response body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        System.setProperty(HttpResourceStore.BASE_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            Robolectric.buildActivity(CalculatorMainActivity.class).setup();
            // Stops as soon as the settings path has been seen, or after 100 rounds of 100 ms
            // looper time plus 20 ms real sleep.
            for (int i = 0; i < 100 && !asked.contains("/app-support/v1.5/settings.xml"); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            assertTrue(asked.contains("/app-support/v1.5/settings.xml"));
        } finally {
            // Runs even when the assertion fails, so later tests neither inherit the base property
            // nor reach this server.
            System.clearProperty(HttpResourceStore.BASE_PROPERTY);
            server.stop(0);
        }
    }
}
