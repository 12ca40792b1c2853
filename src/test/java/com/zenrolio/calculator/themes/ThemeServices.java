/*
 * Builds the theme service graph for tests, part by part: screen format, executor and scheduler, a
 * layered cache over the given folder with asset storage, cache store, file cache manager,
 * settings updater, catalog resolver, catalog, rotation, switcher and downloader. Construction
 * order matters, because each part takes parts built before it. The static Platform and
 * catalog-source setup is repeated for every instance. runUntil gives tests a bounded way to pump
 * the main looper while work on other threads completes.
 */
package com.zenrolio.calculator.themes;

import android.content.Context;

import com.zenrolio.calculator.checksums.KnownHashes;
import com.zenrolio.foundation.android.assets.AssetStorage;
import com.zenrolio.foundation.android.filesystem.AndroidFileSystem;
import com.zenrolio.foundation.android.json.JsonBundleFactory;
import com.zenrolio.foundation.android.threading.TaskExecutor;
import com.zenrolio.foundation.android.threading.TaskScheduler;
import com.zenrolio.foundation.android.xml.XmlReaderFactory;
import com.zenrolio.foundation.cache.CacheDownloadManager;
import com.zenrolio.foundation.cache.CacheStore;
import com.zenrolio.foundation.cache.FileCacheManager;
import com.zenrolio.foundation.cache.LayeredCache;
import com.zenrolio.foundation.cache.ZipStreamDecoder;
import com.zenrolio.foundation.crypto.HttpResourceStore;
import com.zenrolio.foundation.crypto.Sha256Verifier;
import com.zenrolio.foundation.logging.AndroidLogger;
import com.zenrolio.foundation.logging2.Platform;
import com.zenrolio.foundation.rating.SharedPreferencesStore;
import com.zenrolio.foundation.time.DefaultPollTimerFactory;
import com.zenrolio.foundation.time.TimestampSource;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * The theme services wired as the app's container wires them, over the app's preferences and a
 * cache folder; a second instance over the same folder is the app after a restart.
 */
class ThemeServices {
	/**
	 * Set to 800x480 in the constructor, the format every test catalog here uses.
	 */
	final ScreenFormatSelector formats = new ScreenFormatSelector();
	final TaskExecutor mainThread = new TaskExecutor();
	/**
	 * The scheduler is built over the main-thread executor.
	 */
	final TaskScheduler executor = new TaskScheduler(mainThread);
	final LayeredCache cache;
	final CacheStore store;
	final FileCacheManager files;
	final ThemeCatalogResolver catalogs;
	final ThemeCatalogSettingsUpdater updater;
	final ArtThemeCatalog catalog;
	final DailyThemeRotator rotation;
	final ThemeSwitcher switcher;
	final ThemeDownloader downloader;

	ThemeServices(Context context, final File cacheFolder, TimestampSource clock) throws Exception {
		// Static setup; each construction runs it again with its own clock.
		Platform.initialize(clock);
		formats.setCurrent(ScreenFormat.of(800, 480));
		// Static, so it applies to every resolver created afterwards.
		ThemeCatalogResolver.setSource(new ThemeSelector(KnownHashes.getResolutionEntries()));
		// The root path is the given folder, so two instances over one folder share cached files,
		// just as a restart would.
		cache = new LayeredCache(new AndroidFileSystem() {
			@Override
			public String getRootPath() {
				return cacheFolder.getAbsolutePath();
			}
		});
		cache.setStorage(new AssetStorage(context.getAssets(), KnownHashes.getKnownHashes()));
		store = new CacheStore(cache, new XmlReaderFactory(), new ZipStreamDecoder(null));
		// Files are fetched over HTTP, checked with SHA-256 and timed by the given clock.
		files = new FileCacheManager(cache, new HttpResourceStore(), new Sha256Verifier(), clock);
		// The updater and the rotation share one preferences store built on the app context. A new
		// instance therefore reads the choices an earlier one made.
		SharedPreferencesStore preferences = new SharedPreferencesStore(context);
		updater = new ThemeCatalogSettingsUpdater(executor, new HttpResourceStore(), new XmlReaderFactory(),
				preferences, files, new DefaultPollTimerFactory(clock));
		catalogs = new ThemeCatalogResolver(updater, store, formats);
		ThemeFactory images = new ThemeFactory(cache);
		catalog = new ArtThemeCatalog(catalogs, images, formats);
		rotation = new DailyThemeRotator(preferences, new JsonBundleFactory(), images);
		switcher = new ThemeSwitcher(catalog, rotation);
		// The downloader gets its own CacheDownloadManager over the shared store, files and
		// executor.
		downloader = new ThemeDownloader(catalogs, formats, executor,
				new CacheDownloadManager(store, mainThread, files, executor), new AndroidLogger());
	}

	/** Runs the main looper until the flag is set, as the app's main thread would. */
	static void runUntil(boolean[] done) throws InterruptedException {
		// At most 500 rounds of looper idle plus a 10 ms sleep. If time runs out it returns
		// without failing, so callers must check the flag afterwards.
		for (int i = 0; i < 500 && !done[0]; i++) {
			shadowOf(getMainLooper()).idle();
			Thread.sleep(10);
		}
	}
}
