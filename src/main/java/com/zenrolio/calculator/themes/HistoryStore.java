package com.zenrolio.calculator.themes;

/**
 * Downloads a theme's images into the cache: queueDownload queues a background download, load gives a
 * download the caller starts and observes.
 */
public interface HistoryStore {

	void queueDownload(String themeName);

	ThemeObserver load(String themeName) throws ThemeCatalogException;
}
