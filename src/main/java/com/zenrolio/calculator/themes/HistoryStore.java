package com.zenrolio.calculator.themes;

/**
 * Downloads a theme's images into the cache: remove queues a background download, load gives a
 * download the caller starts and observes.
 */
public interface HistoryStore {

	void remove(String themeName);

	ThemeObserver load(String themeName) throws ThemeCatalogException;
}
