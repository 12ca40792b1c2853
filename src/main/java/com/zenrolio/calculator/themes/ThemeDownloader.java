/*
 * Fetches a theme's images into the cache in one of two ways. queueDownload posts a background
 * task that runs a Medium-priority session and records an analytics timed event. load returns a
 * DownloadTask whose refresh starts a High-priority session. Both look up the theme by name among
 * the primary loader's entries. Both use buildDownloadRequest, which fetches by sha256 and URL the
 * chosen package's images, its thumbnail and the frame image for that format.
 */
package com.zenrolio.calculator.themes;

import com.zenrolio.foundation.logging.Logger;
import com.zenrolio.foundation.async.AsyncExecutor;
import com.zenrolio.foundation.async.IdleAction;
import com.zenrolio.foundation.cache.CacheDownloader;
import com.zenrolio.foundation.cache.CacheProvider;
import com.zenrolio.foundation.cache.CacheSession;
import com.zenrolio.foundation.cache.Priority;
import com.zenrolio.foundation.cache.Releasable;
import com.zenrolio.foundation.util.logging.LoggerFactory;

import com.zenrolio.foundation.util.functions.Action;
import com.zenrolio.foundation.util.functions.Function;
import com.zenrolio.foundation.util.functions.ValueAction;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CancellationException;

public class ThemeDownloader implements HistoryStore {

	private static final com.zenrolio.foundation.util.logging.Logger LOG = LoggerFactory.createLogger("ThemeDownloader");
	private final ThemeLoaderPair catalogManager;
	private final ScreenFormatSelector formatSelector;
	private final AsyncExecutor dispatcher;
	private final CacheProvider requestFactory;
	private final Logger analytics;

	public ThemeDownloader(ThemeLoaderPair themeCatalogManager, ScreenFormatSelector currentThemeFormat, AsyncExecutor webDispatcher,
			CacheProvider cacheRequestFactory, Logger analyticsLogger) {
		catalogManager = themeCatalogManager;
		formatSelector = currentThemeFormat;
		dispatcher = webDispatcher;
		requestFactory = cacheRequestFactory;
		analytics = analyticsLogger;
	}

	@Override
	public void queueDownload(final String themeName) {
		dispatcher.postTask(new IdleAction() {
			@Override
			public void execute() {
				downloadThemeInBackground(themeName);
			}
		}, null);
	}

	private void downloadThemeInBackground(String themeName) {
		try {
			// The session is created before the lookup, so it exists even when the theme is not
			// found.
			CacheDownloader download = requestFactory.createSession(Priority.Medium);

			ThemeEntry theme = null;
			ThemeLoader loader = catalogManager.getPrimaryLoader();
			for (ThemeEntry entry : loader.loadThemes()) {
				// There is no break, so if names repeat the last matching entry wins, unlike load,
				// where the first one wins.
				if (entry.getName().equals(themeName)) {
					theme = entry;
				}
			}

			if (theme == null) {
				// Nothing is fetched and no analytics event is started for an unknown name.
				LOG.error("Requested theme '" + themeName + "' could not be found in the current catalog.");
			}
			else {
				Map<String, String> parameters = new HashMap<String, String>();
				parameters.put("Theme", themeName);
				// Either the completion action or the failure listener below ends this timed
				// event, with a result of Success or Failure.
				analytics.startTimedEventWithParams("Background Download Theme", parameters);

				CacheSession request = buildDownloadRequest(download, theme);
				request.setTimeout(new Action() {
					@Override
					public void invoke() {
						Map<String, String> parameters = new HashMap<String, String>();
						parameters.put("result", "Success");
						analytics.endTimedEventWithParams("Background Download Theme", parameters);
					}
				});
				request.setListener(new ValueAction() {
					@Override
					public void invoke(Object e) {
						fail((Exception)e);
					}

					public void fail(Exception error) {
						Map<String, String> parameters = new HashMap<String, String>();
						parameters.put("result", "Failure");
						analytics.endTimedEventWithParams("Background Download Theme", parameters);
						analytics.logException("Error downloading theme in background", error);
					}
				});
				// Commits the session, as load's refresh does; without it nothing downloads.
				request.getHandle();
			}
		}
		catch (ThemeCatalogException e) {
			// Only catalog failures are caught; other exceptions leave the posted task.
			LOG.error((Object)"Failed to get current catalog.", (Exception)e);
		}
	}

	@Override
	public ThemeObserver load(String themeName) throws ThemeCatalogException {
		CacheDownloader session;

		ThemeEntry theme = null;
		ThemeLoader loader = catalogManager.getPrimaryLoader();
		if (loader == null) {
			throw new ThemeCatalogException("Cannot download theme because there is no current catalog.");
		}
		else {
			for (ThemeEntry entry : loader.loadThemes()) {
				if (entry.getName().equals(themeName)) {
					theme = entry;
					break;
				}
			}
		}

		if (theme == null) {
			throw new ThemeCatalogException("Requested theme '" + themeName + "' could not be found in the current catalog.");
		}

		// Interactive loads use High priority, while background downloads use Medium.
		session = requestFactory.createSession(Priority.High);

		return new DownloadTask(session, theme);
	}

	/**
	 * Tracks one interactive download so that listeners can be registered before or after it
	 * completes. finished and error record the outcome, and a listener registered late gets the
	 * stored result replayed. pause stores a CancellationException and releases the running
	 * handle.
	 */
	private class DownloadTask implements ThemeObserver {
		private final CacheDownloader request;
		private final ThemeEntry theme;
		private Releasable task;
		private boolean finished;
		private Exception error;
		private Action successListener;
		private ValueAction errorListener;

		public DownloadTask(CacheDownloader session, ThemeEntry theme) {
			request = session;
			this.theme = theme;
		}

		@Override
		public void pause() {
			// Set before the release so that a completion arriving later is reported as a
			// cancellation, not a success.
			error = new CancellationException();
			if (task != null) {
				task.release();
			}
		}

		@Override
		public void handleResult(Action result) {
			successListener = result;
			// Replays a success that finished before this listener was registered.
			if (finished && error == null) {
				notifySuccess();
			}

		}

		@Override
		public void handleError(ValueAction error) {
			errorListener = error;
			// Replays a failure that finished before this listener was registered.
			if (finished && this.error != null) {
				fail(this.error);
			}
		}

		@Override
		public void refresh() {
			CacheSession session = buildDownloadRequest(request, theme);
			session.setCapacity(120000);
			session.setTimeout(new Action() {
				@Override
				public void invoke() {
					notifySuccess();
				}
			});
			session.setListener(new ValueAction() {
				@Override
				public void invoke(Object e) {
					fail((Exception)e);
				}

				public void fail(Exception error) {
					ThemeDownloader.DownloadTask.this.fail(error);
				}
			});
			// The handle is kept so that pause can release it; without a refresh call pause has
			// nothing to release.
			task = session.getHandle();
		}

		private void notifySuccess() {
			// A paused task that still completes is routed to the error path with the stored
			// cancellation.
			if (error != null) {
				fail(error);
			}
			else {
				finished = true;
				if (successListener != null) {
					successListener.invoke();
				}
			}
		}

		private void fail(Exception error) {
			// Marking the task finished lets an error listener registered later receive this error
			// through handleError.
			finished = true;
			this.error = error;
			if (errorListener != null) {
				errorListener.invoke(error);
			}
		}
	}

	private FormatPackage selectFormatPackage(ThemeEntry theme) {
		// Maps packages to their formats in the same way as FormatPackage.FORMAT_FUNCTION.
		return (FormatPackage)formatSelector.compute(theme.getPackages(), new Function() {
			@Override
			public Object apply(Object e) {
				return formatOf((FormatPackage)e);
			}

			public ScreenFormat formatOf(FormatPackage pkg) {
				return pkg.getFormat();
			}
		});
	}

	public CacheSession buildDownloadRequest(CacheDownloader request, ThemeEntry theme) {
		// The package chosen for the current format; its images, its thumbnail and the frame for
		// its format are all added to the same downloader.
		FormatPackage thumbnail = selectFormatPackage(theme);

		for (ThemeImage image : (Iterable<ThemeImage>)thumbnail.getImages()) {
			addImageToRequest(request, image);
		}

		addImageToRequest(request, thumbnail.getThumbnail().getImage());

		ThemeFrame frames = theme.getFrame();
		// getFrame throws UnsupportedOperationException if the frame has no thumbnail for the
		// package's format.
		ThemeThumbnail requestedFrame = frames.getFrame(thumbnail.getFormat());
		addImageToRequest(request, requestedFrame.getImage());

		// Callers attach the callbacks and then call getHandle on the returned session.
		return request.getSession();
	}

	private void addImageToRequest(CacheDownloader request, ThemeImage image) {
		request.fetch(image.getSha256(), image.getUrl());
	}

}
