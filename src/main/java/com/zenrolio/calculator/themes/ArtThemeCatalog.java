/*
 * Builds the lists of themes and thumbnails offered to the app from catalog entries read through a
 * primary and a fallback loader. getThemes reads the primary loader once and keeps the result
 * until refresh is called; getBuiltinThemes reads only the fallback loader, and getThumbnails
 * tries the primary loader and then the fallback. For each entry, the format package that best
 * fits the selector's current screen format is chosen, and an entry with no such package is
 * dropped. Thumbnails pair the package's preview image with the frame image for the same format.
 * ScreenFormatSelector.compute throws while no current format is set, so setCurrent must run
 * before any of these loads.
 */
package com.zenrolio.calculator.themes;

import com.zenrolio.calculator.themes2.Theme;
import com.zenrolio.calculator.themes2.ThemeThumbnailImpl;
import com.zenrolio.foundation.layout.ChoiceFactory;
import com.zenrolio.foundation.layout.NamedChoice;
import com.zenrolio.foundation.util.Iterables;
import com.zenrolio.foundation.util.logging.Logger;
import com.zenrolio.foundation.util.logging.LoggerFactory;

import com.zenrolio.foundation.util.functions.Function;
import com.zenrolio.foundation.util.functions.Predicate;

import java.util.LinkedList;

public class ArtThemeCatalog implements com.zenrolio.calculator.themes2.ThemeProvider {

	/**
	 * Cached result of the last primary load; null means not loaded yet. A failed load stores an
	 * empty array rather than null, so getThemes does not retry until refresh is called.
	 */
	private Theme[] themes;
	private final ThemeLoaderPair themeCatalogManager;
	private final ChoiceFactory imageLoadInfoFactory;
	private final ScreenFormatSelector themeFormatSelector;
	private static final Logger log = LoggerFactory.createLogger("ArtCalculatorThemeCatalog");

	public ArtThemeCatalog(ThemeLoaderPair themeLoader, ChoiceFactory imageInfoFactory, ScreenFormatSelector formatSelector) {
		themeCatalogManager = themeLoader;
		imageLoadInfoFactory = imageInfoFactory;
		themeFormatSelector = formatSelector;
	}

	@Override
	public Theme[] getThemes() {
		// Lazy first load; later calls return the same array without touching the loader.
		if (themes == null) {
			refresh();
		}
		return themes;
	}

	@Override
	public void refresh() {
		themes = loadCurrentThemes();
	}

	@Override
	public Theme[] getBuiltinThemes() {
		ThemeEntry[] themes;
		try {
			// Builtin themes come only from the fallback loader; a load failure is logged and
			// yields an empty array, never an exception.
			themes = themeCatalogManager.getFallbackLoader().loadThemes();
		}
		catch (ThemeCatalogException e) {
			log.error((Object)"Failed to get current theme catalog.", (Exception)e);
			return new Theme[0];
		}

		return loadThemes(themes);
	}

	@Override
	public com.zenrolio.calculator.themes2.ThemeThumbnail[] getThumbnails() {
		ThemeEntry[] themes;
		try {
			themes = themeCatalogManager.getPrimaryLoader().loadThemes();
		}
		catch (ThemeCatalogException e) {
			log.error((Object)"Failed to get current theme catalog.", (Exception)e);
			// The primary catalog failed, so the fallback catalog is tried; only if both fail is
			// an empty array returned.
			try {
				themes = themeCatalogManager.getFallbackLoader().loadThemes();
			}
			catch (ThemeCatalogException e1) {
				log.error((Object)"Failed to get builtin theme catalog.", (Exception)e1);
				return new com.zenrolio.calculator.themes2.ThemeThumbnail[0];
			}
		}
		
		return loadThumbnailThemes(themes);
	}

	private com.zenrolio.calculator.themes2.ThemeThumbnail[] loadThumbnailThemes(ThemeEntry[] entries) {

		LinkedList themes = new LinkedList();
		for (ThemeEntry entry : entries) {
			com.zenrolio.calculator.themes2.ThemeThumbnail theme = selectThumbnailPackage(entry);
			// Null means no package survived the image filter or had a ratio close to the current
			// format, so the entry gets no thumbnail.
			if (theme == null) {
				continue;
			}

			themes.add(theme);
		}

		return (com.zenrolio.calculator.themes2.ThemeThumbnail[])Iterables.toArray(com.zenrolio.calculator.themes2.ThemeThumbnail.class, themes);
	}

	private Theme[] loadCurrentThemes() {
		ThemeEntry[] themes;
		try {
			themes = themeCatalogManager.getPrimaryLoader().loadThemes();
		}
		catch (ThemeCatalogException e) {
			log.error((Object)"Failed to get current theme catalog.", (Exception)e);
			// refresh stores this empty array, so later getThemes calls keep returning it until
			// refresh runs again.
			return new Theme[0];
		}

		return loadThemes(themes);
	}

	private Theme[] loadThemes(ThemeEntry[] entries) {
		LinkedList themes = new LinkedList();
		for (ThemeEntry entry : entries) {
			// Null when no package has the current format or a ratio within tolerance of it.
			FormatPackage pkg = selectPackage(entry.getPackages());
			if (pkg == null) {
				log.warn("Unable to find matching format package for theme '%s' (screen format is %s)",
						new Object[] {entry.getName(), themeFormatSelector.getCurrent()});
				continue;
			}

			CachedTheme theme = new CachedTheme(entry, pkg, imageLoadInfoFactory);
			// Only themes with all required images are listed.
			if (theme.hasRequiredImages()) {
				themes.add(theme);
			}
		}

		return (Theme[])Iterables.toArray(Theme.class, themes);
	}

	private FormatPackage selectPackage(Iterable formatPackages) {
		// FORMAT_FUNCTION makes the selector compare each package's own format.
		return (FormatPackage)themeFormatSelector.compute(formatPackages, FormatPackage.FORMAT_FUNCTION);
	}

	private com.zenrolio.calculator.themes2.ThemeThumbnail selectThumbnailPackage(final ThemeEntry entry) {
		// Each package of the entry becomes a candidate thumbnail that shares the entry's name and
		// frame.
		Iterable choices = Iterables.map(entry.getPackages(), new Function() {
			@Override
			public Object apply(Object e) {
				return toThumbnail((FormatPackage)e);
			}

			public com.zenrolio.calculator.themes2.ThemeThumbnail toThumbnail(FormatPackage child) {
				return createThumbnailTheme(entry.getName(), child, entry.getFrame());
			}
		});
		
		// Drops candidates whose preview or icon reports not enabled.
		choices = Iterables.filter(choices, new Predicate() {
			@Override
			public boolean test(Object e) {
				return hasBothImages((com.zenrolio.calculator.themes2.ThemeThumbnail)e);
			}

			public boolean hasBothImages(com.zenrolio.calculator.themes2.ThemeThumbnail item) {
				return item.getPreviewImage().isEnabled() &&
						item.getIconImage().isEnabled();
			}
		});
		
		// Picks among the remaining candidates by the format that buttonStyleSelector reports; the
		// result is null if none are left or none share the current ratio.
		return (com.zenrolio.calculator.themes2.ThemeThumbnail)themeFormatSelector.compute(choices, ThemeThumbnailImpl.buttonStyleSelector);
	}

	private com.zenrolio.calculator.themes2.ThemeThumbnail createThumbnailTheme(String themeName, FormatPackage formatPackage, ThemeFrame themeFrame) {
		ThemeThumbnail thumbnail = formatPackage.getThumbnail();
		NamedChoice previewImage = createImageLoadInfo(thumbnail.getImage());
		ScreenFormat format = formatPackage.getFormat();
		// getFrame throws UnsupportedOperationException when the frame has no thumbnail for this
		// format, and nothing here catches it, so it leaves getThumbnails.
		ThemeThumbnail frame = themeFrame.getFrame(format);
		NamedChoice iconImage = createImageLoadInfo(frame.getImage());
		return new ThemeThumbnailImpl(themeName, format, previewImage, iconImage);
	}

	private NamedChoice createImageLoadInfo(ThemeImage themeImage) {
		// The load info is keyed by the image's purpose and sha256 and carries its encryption
		// flag.
		return imageLoadInfoFactory.create(themeImage.getPurpose(),
				themeImage.getSha256(),
				themeImage.isEncrypted());
	}
}
