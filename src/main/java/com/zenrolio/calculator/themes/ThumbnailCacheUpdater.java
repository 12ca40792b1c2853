/*
 * Refreshes cached thumbnails whenever notifyChanged is called. It enqueues a task that builds one
 * Medium-priority session covering every theme in the primary catalog. For each theme the session
 * fetches the thumbnail of the best-fitting format package and the frame image for that format,
 * then starts, logging completion or failure.
 */
package com.zenrolio.calculator.themes;

import com.zenrolio.foundation.async.IdleAction;
import com.zenrolio.foundation.async.TaskScheduler;
import com.zenrolio.foundation.cache.CacheDownloader;
import com.zenrolio.foundation.cache.CacheProvider;
import com.zenrolio.foundation.cache.CacheSession;
import com.zenrolio.foundation.cache.Priority;
import com.zenrolio.foundation.util.logging.Logger;
import com.zenrolio.foundation.util.logging.LoggerFactory;

import com.zenrolio.foundation.util.functions.Action;
import com.zenrolio.foundation.util.functions.ValueAction;

public class ThumbnailCacheUpdater implements ThemeCallback {

	private final TaskScheduler dispatcher;
	private final ScreenFormatSelector formatSelector;
	private final CacheProvider requestFactory;
	private final ThemeLoaderPair catalogManager;
	private static final Logger LOG = LoggerFactory.createLogger("ThumbnailCacheUpdater");

	public ThumbnailCacheUpdater(TaskScheduler webDispatcher, ScreenFormatSelector currentFormat, CacheProvider cacheRequestFactory,
			ThemeLoaderPair themeCatalogManager) {
		dispatcher = webDispatcher;
		formatSelector = currentFormat;
		requestFactory = cacheRequestFactory;
		catalogManager = themeCatalogManager;
	}

	@Override
	public void notifyChanged() {
		dispatcher.enqueue(new IdleAction() {
			@Override
			public void execute() {
				updateThumbnailsNow();
			}
		});
	}

	private void updateThumbnailsNow() {
		LOG.info("Beginning update of thumbnails...");
		// One session is shared by all themes, so their fetches run together.
		CacheDownloader request = requestFactory.createSession(Priority.Medium);
		try {
			ThemeLoader loader = catalogManager.getPrimaryLoader();
			for (ThemeEntry theme : loader.loadThemes()) {
				FormatPackage thumbnail = selectFormatPackage(theme);
				// Themes with no package for the current format's ratio get no thumbnail fetch.
				if (thumbnail == null) {
					continue;
				}

				addImageToRequest(request, thumbnail.getThumbnail().getImage());

				ThemeFrame frames = theme.getFrame();
				// A frame missing this format throws UnsupportedOperationException, which this
				// catch does not handle, so the session is never started.
				ThemeThumbnail requestedFrame = frames.getFrame(thumbnail.getThumbnail().getFormat());
				addImageToRequest(request, requestedFrame.getImage());
			}

			// The session is taken only after every fetch has been queued.
			CacheSession session = request.getSession();
			session.setTimeout(new Action() {
				@Override
				public void invoke() {
					LOG.info("Completed update of thumbnails.");
				}
			});
			session.setListener(new ValueAction() {
				@Override
				public void invoke(Object e) {
					fail((Exception)e);
				}

				public void fail(Exception error) {
					LOG.error((Object)"Completed update of thumbnails with failure.", (Exception)error);
				}
			});
			// The handle is not kept, so a running update cannot be cancelled from here.
			session.getHandle();
		}
		catch (ThemeCatalogException e) {
			// A catalog failure ends the update before the session starts, so nothing is fetched.
			LOG.error((Object)"Error parsing theme catalog XML (getThemes) for thumbnail updater", (Exception)e);
			return;
		}

	}

	private void addImageToRequest(CacheDownloader request, ThemeImage image) {
		request.fetch(image.getSha256(), image.getUrl());
	}

	private FormatPackage selectFormatPackage(ThemeEntry theme) {
		return (FormatPackage)formatSelector.compute(theme.getPackages(), FormatPackage.FORMAT_FUNCTION);
	}

}
