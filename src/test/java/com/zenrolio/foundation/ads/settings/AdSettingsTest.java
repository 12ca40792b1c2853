/*
 * Parses ad segments from cached settings and picks one for a device. The test writes an XML
 * document to the preference store under "AdSettings"; the loader's getSettings parses it into a
 * segment selector, and selectSegment picks a segment for a map of weighted device values. The
 * assertions show that the heaviest matching selector wins, that matching ignores case, that a
 * segment with no selectors matches any device, and that providers without attributes get show
 * rate 1.0 and timeout 15.
 */
package com.zenrolio.foundation.ads.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.zenrolio.foundation.android.xml.XmlReaderFactory;
import com.zenrolio.foundation.rating.SharedPreferencesStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * Remote ad segments as the loader reads them from the cached settings: the segment whose
 * selectors all match with the most weight wins, and its providers come with their show rate and
 * timeout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdSettingsTest {
    /**
     * Three segments: a default with no selectors and two providers, an "amazon store" segment
     * selected by Store = amazon, and a "german" segment selected by language = de.
     */
    private static final String SETTINGS = "<Segments>"
            + "<S name=\"default\"><Selectors/><Providers><X name=\"AdMobBanner\"/><X name=\"AmazonBanner\"/></Providers></S>"
            + "<S name=\"amazon store\"><Selectors><X name=\"Store\" value=\"amazon\"/></Selectors>"
            + "<Providers><X name=\"AmazonBanner\" showRate=\"0.5\" timeoutSeconds=\"5\"/></Providers></S>"
            + "<S name=\"german\"><Selectors><X name=\"language\" value=\"de\"/></Selectors>"
            + "<Providers><X name=\"MillennialBanner\"/></Providers></S>"
            + "</Segments>";
    private SharedPreferencesStore preferences;
    private AdSettingsLoader loader;

    @Before
    public void setUp() {
        preferences = new SharedPreferencesStore(RuntimeEnvironment.getApplication());
        // The preference store and XML reader factory are passed; the other three constructor
        // arguments are null.
        loader = new AdSettingsLoader(null, preferences, null, null, new XmlReaderFactory());
    }

    /**
     * The device's values with the weights the ad configurator gives them.
     */
    private static Map<String, SelectorValue> device(String store, String language) {
        // The store weighs 1000, the language 100 and the country 50; no segment in SETTINGS
        // selects on country.
        Map<String, SelectorValue> values = new HashMap<String, SelectorValue>();
        values.put("store", new SelectorValue(store, 1000));
        values.put("language", new SelectorValue(language, 100));
        values.put("country", new SelectorValue("DE", 50));
        return values;
    }

    private static String providers(AdSegment segment) {
        // The segment name, then each provider's name, show rate and timeout, all separated by
        // spaces.
        StringBuilder text = new StringBuilder(segment.getName());
        for (Object item : segment.getProviders()) {
            AdProvider provider = (AdProvider) item;
            text.append(" ").append(provider.getName()).append(" ").append(provider.getShowRate())
                    .append(" ").append(provider.getTimeoutSeconds());
        }
        return text.toString();
    }

    @Test
    public void theBestWeightedMatchingSegmentWins() {
        preferences.putString("AdSettings", SETTINGS);
        AdSegmentSelector settings = loader.getSettings();

        // With store "Amazon" and language "de", both selectors match; the store's weight of 1000
        // beats 100, so the amazon segment wins despite the capital A.
        assertEquals("amazon store AmazonBanner 0.5 5", providers(settings.selectSegment(device("Amazon", "de"))));
        // The google store fails the Store selector, while language "DE" matches "de", so german
        // wins with the default rate 1.0 and timeout 15.
        assertEquals("german MillennialBanner 1.0 15", providers(settings.selectSegment(device("google", "DE"))));
        // Only the default segment, which has no selectors, matches here; its providers keep their
        // document order.
        assertEquals("default AdMobBanner 1.0 15 AmazonBanner 1.0 15",
                providers(settings.selectSegment(device("google", "fr"))));
    }

    @Test
    public void noCachedSettingsGiveNone() {
        // With nothing stored under "AdSettings", the loader returns null.
        assertNull(loader.getSettings());
    }
}
