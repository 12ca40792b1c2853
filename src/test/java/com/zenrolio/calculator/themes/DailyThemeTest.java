/*
 * Drives the daily theme rotation with a clock the test moves by hand. The first check picks a
 * theme through a chooser seeded from that clock and records it in the rotation. The test then
 * switches to the other theme, moves two days ahead and checks again. The due theme is applied at
 * once. Once posted tasks finish, the rotation's current theme is the one the test had switched
 * to.
 */
package com.zenrolio.calculator.themes;

import android.app.Application;

import com.zenrolio.calculator.themes2.Theme;
import com.zenrolio.foundation.async.IdleAction;
import com.zenrolio.foundation.random.SeededRandom;
import com.zenrolio.foundation.time.DefaultPollTimerFactory;
import com.zenrolio.foundation.time.SystemTimestampSource;
import com.zenrolio.foundation.time.Timestamp;
import com.zenrolio.foundation.time.TimestampSource;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DailyThemeTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * A one-element array holds the mutable time in milliseconds that the clock below reads. It
	 * starts at the real current time.
	 */
	private final long[] time = {System.currentTimeMillis()};

	/**
	 * now() turns the held millisecond count into text and parses it through the system source
	 * with a null format. parse() simply delegates.
	 */
	private final TimestampSource clock = new TimestampSource() {
		@Override
		public Timestamp now() {
			return SystemTimestampSource.INSTANCE.parse(Long.toString(time[0]), null);
		}

		@Override
		public Timestamp parse(String text, String format) {
			return SystemTimestampSource.INSTANCE.parse(text, format);
		}
	};

	@Test
	public void dueThemeIsAppliedTheNextDay() throws Exception {
		ThemeServices services = new ThemeServices(RuntimeEnvironment.getApplication(), folder.getRoot(), clock);
		// The rotator and its seeded chooser both read the test clock, so both the timing and the
		// pick follow time[0].
		DailyThemeRotator2 daily = new DailyThemeRotator2(services.executor, clock, services.downloader,
				services.switcher, new DefaultPollTimerFactory(clock), services.rotation,
				new RandomThemeChooser(services.catalog, services.rotation, new SeededRandom(clock)));

		// The check posts its work; finishPostedTasks waits for it before the rotation is read.
		daily.checkDailyTheme();
		finishPostedTasks(services);
		Theme next = services.rotation.getCurrentTheme();
		assertNotNull(next);
		assertEquals(next.getName(), services.rotation.getThemeName());
		// Picks the catalog index of the theme that is not next: Ember gives 1, anything else
		// gives 0.
		Theme other = services.catalog.getThemes()[next.getName().equals("Ember") ? 1 : 0];
		services.switcher.setTheme(other);

		// Two days in milliseconds: 2 × 86,400,000 = 172,800,000.
		time[0] += 2 * 86400000L;
		daily.checkDailyTheme();

		// The due theme is applied during the check itself, before any posted task runs.
		assertEquals(next.getName(), services.switcher.getTheme().getName());
		// The rotation's next pick is only visible after the posted tasks have run.
		finishPostedTasks(services);
		assertEquals(other.getName(), services.rotation.getCurrentTheme().getName());
	}

	/** Posted tasks run one after another, so an empty one posted last finishes after them. */
	private static void finishPostedTasks(ThemeServices services) throws InterruptedException {
		services.executor.postTask(new IdleAction() {
			@Override
			public void execute() {
			}
		}, null).await();
	}
}
