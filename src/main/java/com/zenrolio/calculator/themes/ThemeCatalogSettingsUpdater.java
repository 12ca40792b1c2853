/*
 * Downloads the theme settings file in the background, picks one catalog entry from it for the
 * current ScreenFormatSelector, caches that catalog archive under its sha256 hash and records the
 * hash. perform posts the download to the AsyncExecutor only when the poll timer is ready. The
 * background value provider then commits or cancels the timer depending on success, and the
 * callback stores the hash under ThemeCatalogRedirectHash and invokes the last listener passed to
 * perform. getCatalogHash reads that stored hash back.
 */
package com.zenrolio.calculator.themes;

import com.zenrolio.foundation.async.AsyncExecutor;
import com.zenrolio.foundation.async.TaskFuture;
import com.zenrolio.foundation.async.ValueProvider;
import com.zenrolio.foundation.cache.CacheException;
import com.zenrolio.foundation.cache.DownloadRequest;
import com.zenrolio.foundation.cache.FileFetcher;
import com.zenrolio.foundation.crypto.CryptoException;
import com.zenrolio.foundation.crypto.ResourceStore;
import com.zenrolio.foundation.rating.Preferences;
import com.zenrolio.foundation.time.PollTimer;
import com.zenrolio.foundation.util.functions.Action;
import com.zenrolio.foundation.util.functions.Function;
import com.zenrolio.foundation.util.functions.TaskCallback;
import com.zenrolio.foundation.time.PollTimerFactory;
import com.zenrolio.foundation.util.logging.Logger;
import com.zenrolio.foundation.util.logging.LoggerFactory;
import com.zenrolio.foundation.xml.XmlException;
import com.zenrolio.foundation.xml.XmlNode;
import com.zenrolio.foundation.xml.XmlParser;

import java.util.ArrayList;

public class ThemeCatalogSettingsUpdater implements ThemeCommand {

	private final static Logger log = LoggerFactory.createLogger("ThemeCatalogSettingsUpdater");
	private final ResourceStore downloader;
	private final XmlParser settingsParser;
	private final Preferences settingsStore;
	private final FileFetcher fileCache;
	private final PollTimer throttle;
	/**
	 * Overwritten by each perform call that passes the throttle, so only the latest listener is
	 * notified.
	 */
	private Action listener;
	private final AsyncExecutor taskRunner;

	public ThemeCatalogSettingsUpdater(AsyncExecutor taskRunner, ResourceStore downloader,
                                       XmlParser settingsParser, Preferences settingsStore,
                                       FileFetcher fileCache, PollTimerFactory throttleFactory) {
		this.taskRunner = taskRunner;
		this.downloader = downloader;
		this.settingsParser = settingsParser;
		this.settingsStore = settingsStore;
		this.fileCache = fileCache;
		// The timer is created with 1000 * 60 * 60 = 3,600,000 as its interval.
		this.throttle = throttleFactory.createPollTimer(1000 * 60 * 60);
	}

	@Override
	public void perform(Action listener, final ScreenFormatSelector session) {
		// When the timer is not ready the call does nothing: the task is not posted and the
		// listener is not stored.
		if (throttle.isReady()) {
			this.listener = listener;
			throttle.start();
			taskRunner.postTaskWithValue(
				new ValueProvider() {
					@Override
					public Object getValue() {
						return download();
					}

					// The finally block runs even if downloadSettings throws an unchecked
					// exception; hash is then still null, so the timer is cancelled rather than
					// committed.
					public String download() {
						String hash = null;
						try {
							hash = downloadSettings(session);
							return hash;
						} finally {
							if (null == hash) {
								throttle.cancel();
							} else {
								throttle.commit();
							}
						}
					}
				},
				new TaskCallback() {
					@Override
					public void onComplete(Object task, Object values) {
						onComplete((TaskFuture) task, (String) values);
					}

					// A null hash means the download failed, so the stored hash and the listener
					// are left untouched.
					public void onComplete(TaskFuture task, String hash) {
						if (null != hash) {
							saveRedirectHash(hash);
						}
					}
				});
		}
	}

	@Override
	public String getCatalogHash() {
		return settingsStore.getString("ThemeCatalogRedirectHash");
	}

	private void saveRedirectHash(String hash) {
		settingsStore.putString("ThemeCatalogRedirectHash", hash);

		if (null != listener) {
			listener.invoke();
		}
	}

	/**
	 * Collects every Catalog child of the root with its url, sha256 and format, then lets the
	 * session choose one by mapping each entry to its format. Non-Catalog children are ignored.
	 */
	private DownloadRequest findLatestCatalog(String settingsXml, ScreenFormatSelector session) throws XmlException {

		XmlNode entry = settingsParser.parse(settingsXml).getRoot().getCurrentElement();
		ArrayList catalogs = new ArrayList();

		// parse catalog data from xml
		while (entry.moveToNextChild()) {
			if (entry.getName().equals("Catalog")) {

				CatalogInfo info = new CatalogInfo();

				info.url = entry.getRequiredAttribute("url");
				info.hash = entry.getRequiredAttribute("sha256");
				info.format = ScreenFormat.fromString(entry
					.getRequiredAttribute("format"));

				catalogs.add(info);
			}
		}

		// determine which download source should be used
		CatalogInfo info =
			(CatalogInfo) session.compute(catalogs,
				new Function() {

					@Override
					public Object apply(Object item) {
						return select((CatalogInfo) item);
					}

					public ScreenFormat select(CatalogInfo item) {
						return item.format;
					}
				});

		// A null choice, for example when no Catalog elements exist, is reported as XmlException
		// so downloadSettings logs it and returns null.
		if (info == null) {
			throw new XmlException(
				"Didn't find required elements in settings file.");
		}

		log.info("Found latest catalog info for %s (%s, %s)", info.format
			.toString(), info.hash, info.url);

		return new DownloadRequest(info.hash, info.url);
	}

	private String downloadSettings(ScreenFormatSelector session) {
		// Starts as "(unknown)" so a cache error raised before the hash is known still logs a
		// readable value.
		String hash = "(unknown)";

		try {
			log.info("Downloading latest settings file from %s",
				"http://themes.example/app-support/v1.5/settings.xml");

			// download latest catalog settings
			String catalogXml = downloader.getText("http://themes.example/app-support/v1.5/settings.xml");

			DownloadRequest catalogRequest = findLatestCatalog(catalogXml, session);

			hash = catalogRequest.getHash();

			// cache catalog from most recent settings
			fileCache.fetch(hash, catalogRequest.getUrl());
		} catch (CryptoException e) {
			log.error("Error downloading latest theme settings from '"
				+ "http://themes.example/app-support/v1.5/settings.xml" + "'", e);
			// Each handled failure returns null, which perform's task treats as failure and uses
			// to cancel the timer.
			return null;
		} catch (CacheException e) {
			log.error("Error caching item from '"
				+ "http://themes.example/app-support/v1.5/settings.xml" + "' to '" + hash + "'",
				e);
			return null;
		} catch (XmlException e) {
			log.error("Failed to read settings XML.", e);
			return null;
		}

		return hash;
	}

	/**
	 * Plain holder for one Catalog element's attributes while the choice is made.
	 */
	private class CatalogInfo {
		private String url;
		private String hash;
		private ScreenFormat format;
	}
}
