/*
 * Publishes a zipped catalog of three themes and a settings file on a local HTTP server, then runs
 * the theme services against them. The steps, in order: settings update, catalog refresh,
 * thumbnail caching, two foreground downloads at once, one queued background download, and
 * restoring a chosen downloaded theme after a restart. Each file's SHA-256 is written into the XML
 * that names it, so fetched content can be verified. Waits alternate idling the main looper with
 * short sleeps, because transfers run on other threads.
 */
package com.zenrolio.calculator.themes;

import android.app.Application;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zenrolio.calculator.themes2.Theme;
import com.zenrolio.foundation.async.IdleAsyncTaskQueue;
import com.zenrolio.foundation.cache.CacheDownloadManager;
import com.zenrolio.foundation.crypto.HttpResourceStore;
import com.zenrolio.foundation.time.SystemTimestampSource;
import com.zenrolio.foundation.util.StringHelper;
import com.zenrolio.foundation.util.functions.Action;
import com.zenrolio.foundation.util.functions.ValueAction;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Serves a settings file, a catalog and theme images from a local server, at the paths the
 * shipped URLs name, with the download base pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThemeDownloadTest {

	/**
	 * Each theme's package lists one image per purpose here, so a theme has 26 images, each
	 * published as its own file.
	 */
	private static final String[] REQUIRED = {"add", "backspace", "app_bare_background", "app_title",
			"artist_link", "calculator_display", "clear", "comma", "divide", "equals", "gallery_logo",
			"invert_sign", "multiply", "n0", "n1", "n2", "n3", "n4", "n5", "n6", "n7", "n8", "n9", "percent",
			"period", "subtract"};

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Maps a request path to the bytes served for it; publish fills it and the server's handler
	 * reads it.
	 */
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private HttpServer server;

	@Before
	public void serve() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				// Unpublished paths get 404 with length -1, meaning no body. Published paths get
				// 200 with their exact length.
				byte[] body = files.get(exchange.getRequestURI().getPath());
				exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
				if (body != null) {
					exchange.getResponseBody().write(body);
				}
				exchange.close();
			}
		});
		server.start();
		// The base property is set to this server's address; files are served under the path part
		// that the catalog and settings URLs name.
		System.setProperty(HttpResourceStore.BASE_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
	}

	@After
	public void stop() {
		// The property is cleared after each test so it does not leak into other tests.
		System.clearProperty(HttpResourceStore.BASE_PROPERTY);
		server.stop(0);
	}

	@Test
	public void downloadedCatalogThemesBecomeSelectable() throws Exception {
		// The catalog's images are published while its XML is built, then the zip itself. The
		// settings entry below embeds the zip's hash, so it is published last.
		String catalog = publish("catalog.zip", zip(catalogXml("Dune", "Mesa", "Sahara")));
		// Format 800x480 matches the screen format ThemeServices sets.
		publish("settings.xml", ("<Settings><Catalog url=\"http://themes.example/app-support/v1.5/catalog.zip\" sha256=\""
				+ catalog + "\" format=\"800x480\"/></Settings>").getBytes("UTF-8"));
		ThemeServices services = new ThemeServices(RuntimeEnvironment.getApplication(), folder.getRoot(),
				SystemTimestampSource.INSTANCE);

		final boolean[] updated = {false};
		services.updater.perform(new Action() {
			@Override
			public void invoke() {
				updated[0] = true;
			}
		}, services.formats);
		// The updater's action sets the flag. runUntil gives up silently after its rounds, and the
		// theme count asserted below is what catches a failed update.
		ThemeServices.runUntil(updated);
		// The catalog is refreshed so it reads the entries just fetched.
		services.catalog.refresh();
		Theme[] themes = services.catalog.getThemes();
		assertEquals(3, themes.length);
		// Downloaded themes are listed but have no images cached yet.
		assertFalse(themes[0].areImagesCached());

		// The gallery lists a theme once its thumbnail and frame are cached.
		assertEquals(0, services.catalog.getThumbnails().length);
		// A thumbnail cache updater wired from the same services' parts; notifyChanged starts
		// fetching thumbnails and frames.
		new ThumbnailCacheUpdater(new IdleAsyncTaskQueue(services.executor, services.mainThread), services.formats,
				new CacheDownloadManager(services.store, services.mainThread, services.files, services.executor),
				services.catalogs).notifyChanged();
		// Polls for up to 500 rounds of looper idle plus a 10 ms sleep until all three thumbnails
		// appear.
		for (int i = 0; i < 500 && services.catalog.getThumbnails().length < 3; i++) {
			shadowOf(getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertEquals(3, services.catalog.getThumbnails().length);

		// Two downloads at once: each session completes.
		final boolean[] dune = {false};
		final boolean[] mesa = {false};
		// Both loads start before either is waited on, so the two sessions overlap.
		download(services.downloader.load("Dune"), dune);
		download(services.downloader.load("Mesa"), mesa);
		ThemeServices.runUntil(dune);
		ThemeServices.runUntil(mesa);
		assertTrue(dune[0] && mesa[0]);

		// The background download caches its theme too.
		services.downloader.queueDownload("Sahara");
		// The queued download has no completion callback here, so the test polls until the third
		// theme reports its images cached.
		for (int i = 0; i < 500 && !services.catalog.getThemes()[2].areImagesCached(); i++) {
			shadowOf(getMainLooper()).idle();
			Thread.sleep(10);
		}

		themes = services.catalog.getThemes();
		assertTrue(themes[0].areImagesCached() && themes[1].areImagesCached() && themes[2].areImagesCached());
		// Any log line containing "Timed out" fails the test, even when the download did finish
		// later.
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			assertFalse(item.msg, item.msg.contains("Timed out"));
		}
		// Dune is chosen here, and a new instance over the same folder reads it back.
		services.switcher.setTheme(themes[0]);
		assertEquals("Dune", new ThemeServices(RuntimeEnvironment.getApplication(), folder.getRoot(),
				SystemTimestampSource.INSTANCE).switcher.getTheme().getName());
	}

	/**
	 * Sets both handlers before refresh(): a result sets the flag, and an error throws an
	 * AssertionError that carries it.
	 */
	private static void download(ThemeObserver download, final boolean[] done) {
		download.handleResult(new Action() {
			@Override
			public void invoke() {
				done[0] = true;
			}
		});
		download.handleError(new ValueAction() {
			@Override
			public void invoke(Object error) {
				throw new AssertionError(error);
			}
		});
		download.refresh();
	}

	/**
	 * Builds catalog XML for the given names. Each name gets a frame entry and a theme entry with
	 * credits and one 800x480 package holding a thumbnail, 26 images and a color map to the color
	 * Ink (black). Every file referenced is published along the way, and its hash is written
	 * inline.
	 */
	private String catalogXml(String... names) throws Exception {
		StringBuilder frames = new StringBuilder("<Frames>");
		StringBuilder themes = new StringBuilder("<Themes>");
		for (String name : names) {
			frames.append("<F name=\"").append(name).append("\"><Thumbnail format=\"800x480\" url=\"")
					.append(name).append("_frame.png\" sha256=\"").append(publish(name + "_frame.png", null)).append("\"/></F>");
			themes.append("<T name=\"").append(name).append("\" frame=\"").append(name)
					.append("\"><Credits><Title>").append(name).append("</Title><Link>http://themes.example/")
					.append(name).append("</Link></Credits><Packages><P format=\"800x480\"><Thumbnail url=\"")
					.append(name).append("_thumb.png\" sha256=\"").append(publish(name + "_thumb.png", null))
					.append("\"/><Images>");
			for (String purpose : REQUIRED) {
				String file = name + "_" + purpose + ".png";
				themes.append("<I purpose=\"").append(purpose).append("\" url=\"").append(file)
						.append("\" sha256=\"").append(publish(file, null)).append("\"/>");
			}
			themes.append("</Images><ColorMaps><M purpose=\"CurrentCalculationText\" color=\"Ink\"/></ColorMaps></P></Packages></T>");
		}
		// The files referenced above use bare names, and the baseUrl path is where publish stores
		// them.
		return "<Catalog baseUrl=\"http://themes.example/app-support/v1.5\">" + frames + "</Frames>"
				+ "<Colors><C name=\"Ink\" red=\"0\" green=\"0\" blue=\"0\"/></Colors>" + themes + "</Themes></Catalog>";
	}

	/** Serves the data (for an image, stand-in bytes that nothing decodes here) and gives its sha256. */
	private String publish(String name, byte[] data) throws Exception {
		// Null data becomes the UTF-8 bytes of "image " plus the name, so each file has distinct
		// content and a distinct hash.
		if (data == null) {
			data = ("image " + name).getBytes("UTF-8");
		}
		// Publishing the same name again replaces the earlier bytes.
		files.put("/app-support/v1.5/" + name, data);
		// The hash is computed from exactly the bytes served, as lowercase or uppercase hex per
		// StringHelper.
		return StringHelper.toHex(MessageDigest.getInstance("SHA-256").digest(data));
	}

	/**
	 * Builds an archive with a single entry, catalog.xml, holding the UTF-8 XML. close() finishes
	 * the archive before its bytes are read.
	 */
	private static byte[] zip(String xml) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		zip.putNextEntry(new ZipEntry("catalog.xml"));
		zip.write(xml.getBytes("UTF-8"));
		zip.close();
		return bytes.toByteArray();
	}
}
