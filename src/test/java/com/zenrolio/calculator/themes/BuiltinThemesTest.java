/*
 * Checks the themes available with no download. There are two, in a fixed order, with their
 * builtin flags; both report cached images, and there are two thumbnails. A second ThemeServices
 * over the same folder and app preferences acts as a restart, showing that the chosen theme and
 * its palette are read back. The TemporaryFolder rule gives each test a fresh folder.
 */
package com.zenrolio.calculator.themes;

import android.app.Application;

import com.zenrolio.calculator.themes2.Theme;
import com.zenrolio.foundation.layout.Color2;
import com.zenrolio.foundation.time.SystemTimestampSource;
import com.zenrolio.foundation.util.functions.ValueAction;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BuiltinThemesTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Each call builds a new instance over the same app context and this test's folder, with the
	 * system clock. A second call therefore plays a restart.
	 */
	private ThemeServices start() throws Exception {
		return new ThemeServices(RuntimeEnvironment.getApplication(), folder.getRoot(), SystemTimestampSource.INSTANCE);
	}

	@Test
	public void builtinCatalogListsBothThemesWithTheirAdsFlag() throws Exception {
		ThemeServices services = start();

		Theme[] themes = services.catalog.getThemes();

		assertEquals(2, themes.length);
		assertEquals("Ember", themes[0].getName());
		// Only Ember is flagged builtin; Glacier is not, yet both report their images cached.
		assertTrue(themes[0].isBuiltin());
		assertEquals("Glacier", themes[1].getName());
		assertFalse(themes[1].isBuiltin());
		assertTrue(themes[0].areImagesCached() && themes[1].areImagesCached());
		assertEquals(2, services.catalog.getThumbnails().length);
	}

	@Test
	public void chosenThemeIsRestoredAfterRestart() throws Exception {
		ThemeServices services = start();
		assertEquals("Ember", services.switcher.getTheme().getName());
		// A one-element array lets the anonymous listener record the value it receives.
		final Object[] changed = new Object[1];
		services.switcher.getValue().add(new ValueAction() {
			@Override
			public void invoke(Object value) {
				changed[0] = value;
			}
		});

		services.switcher.setTheme(services.catalog.getThemes()[1]);

		// Switching themes passes Boolean.TRUE to the switcher's value listeners.
		assertEquals(Boolean.TRUE, changed[0]);
		Theme restored = start().switcher.getTheme();
		assertEquals("Glacier", restored.getName());
		Color2 text = (Color2) restored.getPalette().resolve(ThemeColors.currentCalculationTextColor);
		// The restored theme's current-calculation text color, as ARGB hex: opaque, with red 0x0a,
		// green 0x1e and blue 0x46.
		assertEquals("0xff0a1e46", text.toHexString());
	}
}
