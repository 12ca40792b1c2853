package com.zenrolio.calculator.themes;

import com.zenrolio.calculator.themes2.Theme;
import com.zenrolio.calculator.themes2.ThemeSelector;
import com.zenrolio.foundation.async.AsyncExecutor;
import com.zenrolio.foundation.async.IdleAction;
import com.zenrolio.foundation.util.logging.Logger;
import com.zenrolio.foundation.util.logging.LoggerFactory;
import com.zenrolio.foundation.time.PollTimer;
import com.zenrolio.foundation.time.PollTimerFactory;
import com.zenrolio.foundation.time.Timestamp;
import com.zenrolio.foundation.time.TimestampSource;

/**
 * Runs a check when called and the timer is ready. It applies a due theme at once and posts
 * rotateTheme as an idle task.
 */
public class DailyThemeRotator2 implements Lifecycle {

	private static final Logger LOG = LoggerFactory.createLogger("DailyThemeRotator");
	private final AsyncExecutor dispatcher;
	private final TimestampSource timeSource;
	private final ThemeRotationStore rotationStore;
	private final HistoryStore themeDownloader;
	private final ThemeSelector themeApplier;
	private final PollTimer timer;
	private final ThemeSupplier themeSupplier;

	public DailyThemeRotator2(final AsyncExecutor dispatcher, final TimestampSource timeSource, final HistoryStore themeDownloader, final ThemeSelector themeApplier, final PollTimerFactory pollTimerFactory, final ThemeRotationStore rotationStore, ThemeSupplier themeSupplier) {
		this.dispatcher = dispatcher;
		this.timeSource = timeSource;
		this.rotationStore = rotationStore;
		this.themeDownloader = themeDownloader;
		this.themeApplier = themeApplier;
		this.themeSupplier = themeSupplier;
		// 1000 * 60 ms is a one-minute poll period.
		timer = pollTimerFactory.createPollTimer(1000 * 60);
	}

	@Override
	public void checkDailyTheme() {
		if (timer.isReady()) {
			timer.start();
			timer.commit();
			// applyIfDue runs synchronously. rotateTheme runs later on the dispatcher.
			applyIfDue();
			dispatcher.postTask(new IdleAction() {
				@Override
				public void execute() {
					rotateTheme();
				}
			}, null);
		}
	}

	private void applyIfDue() {
		if (isRotationDue()) {
			final Theme theme = rotationStore.getCurrentTheme();
			// A due theme is applied only if areImagesCached. scheduleTheme(null, 0L) then clears the
			// pending theme and retry count, and 0 keeps isRotationDue false.
			if (theme != null && theme.areImagesCached()) {
				themeApplier.setTheme(theme);
				scheduleTheme(null, 0L);
			}
		}
	}

	private void rotateTheme() {
		Theme theme = rotationStore.getCurrentTheme();
		// A missing current theme forces a rotation, and short-circuiting skips hasRequiredImages on null.
		final boolean manual = (theme == null);
		boolean cached = false;
		boolean rotating = manual || !theme.hasRequiredImages();

		if (!rotating) {
			rotating = isRotationDue();

			if (rotating) {

				// While retryCount is 0 to 4, the rotation is postponed and the count raised. From
				// 5 on it proceeds.
				final long retryCount = rotationStore.getRetryCount();
				final long retryLimit = 5;

				if (retryCount < retryLimit) {
					final long incrementGuard = retryCount + 1;
					rotationStore.setRetryCount(incrementGuard);
					LOG.info("Next theme '%s' not ready in time... retrying (%d of %d)...", theme.getName(), incrementGuard, retryLimit);
					rotating = false;
				}
			}

			cached = theme.areImagesCached();
			// A current theme with cached images is never replaced here.
			rotating &= !cached;
		}
		if (rotating) {
			theme = themeSupplier.getCurrentTheme();

			// themeSupplier must not return null here.
			cached = theme.areImagesCached();
			// one day later
			final Timestamp at = timeSource.now().normalize().plus(86400000);
			LOG.info("Chose next theme as '%s' for display at '%s'", theme.getName(), at);

			scheduleTheme(theme, at.toMillis());
		}

		// A theme without cached images is queued for download.
		if (theme != null && !cached) {
			themeDownloader.queueDownload(theme.getName());
		}
	}

	private boolean isRotationDue() {
		final long rotationTimeMillis = rotationStore.getNextRotationTime();
		// A time of 0 or less means nothing is scheduled. Otherwise rotation is due once that time
		// has strictly passed.
		return rotationTimeMillis > 0 && rotationTimeMillis < timeSource.now().toMillis();
	}

	private void scheduleTheme(final Theme theme, final long atTime) {
		rotationStore.setNextRotationTime(atTime);
		rotationStore.setRetryCount(0);
		rotationStore.setPendingTheme(theme);
	}
}
