/*
 * Lazily loads a theme catalog from a ThemeProvider on first request and caches the array for
 * later calls.
 */
package com.zenrolio.calculator.themes;

import com.zenrolio.foundation.util.logging.Logger;
import com.zenrolio.foundation.util.logging.LoggerFactory;
import com.zenrolio.foundation.xml.XmlException;

public class ThemeCatalogProvider implements ThemeLoader {

	private final static Logger log = LoggerFactory.createLogger("ThemeCatalog");
	private ThemeEntry[] catalog;
	private ThemeProvider loader;

	public ThemeCatalogProvider(ThemeProvider loader) {
		this.loader = loader;
	}

	@Override
	public ThemeEntry[] loadThemes() throws ThemeCatalogException {
		// After a successful fetch the loader is dropped, so it is used only once; on XmlException
		// catalog stays null and the loader is kept, so the next call retries.
		if (catalog == null) {
			try {
				catalog = loader.fetchThemes();
			} catch (XmlException e) {
				throw new ThemeCatalogException(
						"Error loading theme catalog (XML error)", e);
			}

			loader = null;
		}

		return catalog;
	}
}
