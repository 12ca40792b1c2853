/*
 * Supplies a merged theme catalog for a chosen cached archive hash. getPrimaryLoader uses the hash
 * stored by ThemeCommand when the RemoteSource has it, otherwise getFallbackLoader asks the shared
 * ThemeNameLookup for a name. Either way, that archive and the one named by findEnabledName are
 * loaded and merged with the chosen archive as the base. The merged loader is reused until a
 * different hash is requested.
 */
package com.zenrolio.calculator.themes;

import com.zenrolio.foundation.cache.CacheException;
import com.zenrolio.foundation.cache.DecodeException;
import com.zenrolio.foundation.cache.RemoteSource;
import com.zenrolio.foundation.xml.XmlException;
import com.zenrolio.foundation.xml.XmlNode;

public class ThemeCatalogResolver implements ThemeLoaderPair {

	private ThemeLoader catalog;
	private String cachedHash;
	private final ThemeCommand settings;
	private final RemoteSource cache;
	/**
	 * Static, so one lookup serves every resolver; setSource must run before either loader method,
	 * since both dereference it.
	 */
	private static ThemeNameLookup instance;
	private final ScreenFormatSelector source;

	public ThemeCatalogResolver(ThemeCommand settings, RemoteSource cache, ScreenFormatSelector source) {
		this.settings = settings;
		this.cache = cache;
		this.source = source;
	}

	@Override
	public ThemeLoader getPrimaryLoader() throws ThemeCatalogException {
		String hash = settings.getCatalogHash();
		return hash == null || !cache.exists(hash) ? getFallbackLoader() : getCatalogForHash(hash, currentHash());
	}

	@Override
	public ThemeLoader getFallbackLoader() throws ThemeCatalogException {
		String hash = instance.findName(source);
		return getCatalogForHash(hash, currentHash());
	}

	private ThemeLoader getCatalogForHash(String hash, String currentHash) throws ThemeCatalogException {

		if (cachedHash == null || !cachedHash.equals(hash)) {

			// Clearing both fields first means a load or merge that throws leaves nothing cached,
			// so the next call retries instead of returning the previous catalog.
			cachedHash = null;
			catalog = null;

			// load and merge current theme
			ThemeLoader oldCatalog = loadCatalog(hash);
			ThemeLoader newCatalog = loadCatalog(currentHash);

			catalog = ThemeCatalogMerger.merge(oldCatalog, newCatalog);

			cachedHash = hash;
		}

		return this.catalog;
	}

	private String currentHash() {
		return instance.findEnabledName(source);
	}

	private ThemeLoader loadCatalog(String hash)
			throws ThemeCatalogException {
		try {

			XmlNode xml = cache.resolveArchive(hash);

			ThemeCatalogProvider provider = new ThemeCatalogProvider(
					new ThemeCatalogLoader(xml));
			// Loading here forces parsing now, so XML errors surface from this method as
			// ThemeCatalogException, and the provider keeps the parsed array.
			provider.loadThemes();

			return provider;
		} catch (XmlException e) {
			throw new ThemeCatalogException(
					"Failed to parse theme catalog with hash '" + hash + "'", e);
		} catch (DecodeException e) {
			throw new ThemeCatalogException(
					"Failed to unzip theme catalog with hash '" + hash + "'", e);
		} catch (CacheException e) {
			throw new ThemeCatalogException(
					"Failed to read theme catalog with hash '" + hash + "'", e);
		}
	}

	public static void setSource(ThemeNameLookup source) {
		instance = source;
	}
}
