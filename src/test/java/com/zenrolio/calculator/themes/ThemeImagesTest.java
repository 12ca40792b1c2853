/*
 * Resolves the "n7" key drawable through the themed view factory under native graphics. It checks
 * the drawable's width and one pixel under the first theme, then that pixel and the
 * current-calculation text color under the second. The factory's cache is cleared after the switch
 * so the drawable is built again.
 */
package com.zenrolio.calculator.themes;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import com.zenrolio.calculator.droidphone.ThemedDrawableFactory;
import com.zenrolio.foundation.android.imageview.ThemedViewFactory;
import com.zenrolio.foundation.android.resources.ResourceResolver;
import com.zenrolio.foundation.crypto.Rc4DecryptorFactory;
import com.zenrolio.foundation.layout.NamedValue;
import com.zenrolio.foundation.time.SystemTimestampSource;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeImagesTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void keysAndTextAreDrawnFromTheCurrentTheme() throws Exception {
		Application context = RuntimeEnvironment.getApplication();
		ThemeServices services = new ThemeServices(context, folder.getRoot(), SystemTimestampSource.INSTANCE);
		// Resource names resolve against the app's generated R class.
		ResourceResolver resources = new ResourceResolver(com.zenrolio.calculator.droidphone.artcalculatorresources.R.class);
		ThemedViewFactory views = new ThemedViewFactory(new ThemedDrawableFactory(resources, services.switcher),
				context, resources, services.store, new Rc4DecryptorFactory());

		// Under the first theme, n7 is 100 pixels wide, and pixel (4, 4) is rgb(240, 150, 70).
		Bitmap seven = ((BitmapDrawable) views.resolveDrawable(NamedValue.create("n7", true))).getBitmap();
		assertEquals(100, seven.getWidth());
		assertEquals(Color.rgb(240, 150, 70), seven.getPixel(4, 4));

		services.switcher.setTheme(services.catalog.getThemes()[1]);
		// Cached drawables are dropped so the next resolve uses the newly chosen theme.
		views.clearCache();
		seven = ((BitmapDrawable) views.resolveDrawable(NamedValue.create("n7", true))).getBitmap();
		assertEquals(Color.rgb(150, 200, 240), seven.getPixel(4, 4));
		// rgb(10, 30, 70) is the same color as 0xff0a1e46: 0x0a = 10, 0x1e = 30, 0x46 = 70.
		assertEquals(Color.rgb(10, 30, 70), views.resolveColorFor(ThemeColors.currentCalculationTextColor));
	}
}
