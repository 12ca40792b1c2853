/*
 * Keeps a theme's images in memory in a map keyed by name. Its color registry is cut down to the
 * current calculation, previous calculation and reminder text colors. A theme is built in one of
 * two ways: from a FormatPackage with its frame, or by fromDescriptor from a version 1 Settings2
 * descriptor. serialize writes the descriptor that fromDescriptor reads, with colors as hex
 * strings and each image as resourceName, sha256 and encrypted entries. createBrush serves stored
 * images by key name. hasRequiredImages and areImagesCached let DailyThemeRotator2 decide whether
 * to apply a theme or rotate to another one.
 */
package com.zenrolio.calculator.themes;

import com.zenrolio.foundation.binding.core.ObjectRegistry;
import com.zenrolio.foundation.binding.core.registration.MapResolver;
import com.zenrolio.foundation.settings.values.NamedSetting;
import com.zenrolio.foundation.util.logging.Logger;
import com.zenrolio.foundation.util.logging.LoggerFactory;
import com.zenrolio.foundation.layout.ChoiceFactory;
import com.zenrolio.foundation.layout.Color2;
import com.zenrolio.foundation.layout.NamedChoice;
import com.zenrolio.foundation.layout.ResourceKey;
import com.zenrolio.foundation.layout.ThemeColor;
import com.zenrolio.foundation.settings.Settings2;
import com.zenrolio.foundation.settings.SettingsException;
import com.zenrolio.foundation.settings.SettingsProvider;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A theme whose images and colors are held in memory and which can be serialized.
 */
public class CachedTheme extends BaseTheme implements ThemeSerializer {

	private static final Logger LOG = LoggerFactory.createLogger("CachedTheme");
	/**
	 * Shared by every instance and filled on the first getRequiredImages call.
	 */
	private static String[] requiredImages;

	private final ChoiceFactory resourceFactory;
	/**
	 * Format-built themes hold the format's images plus thumbnail and frame entries, while
	 * descriptor-built themes use the descriptor's subsection keys as names.
	 */
	private final Map images;

	public CachedTheme(final ThemeEntry theme, final FormatPackage format, final ChoiceFactory resourceFactory) {
		// The format's color registry is filtered down to the three text colors before BaseTheme
		// stores it.
		super(theme.getName(), theme.getCredits().getLink(), theme.getShowAds(), createColorMap(format.getColorMapsRegistry()));
		this.resourceFactory = resourceFactory;
		// resourceFactory must be assigned before this call, because createImages reaches it
		// through createImage.
		images = createImages(format, theme.getFrame());
	}

	protected CachedTheme(final String name, final String artistLinkUrl, final boolean showAds, final ObjectRegistry colorMap, final Map images, final ChoiceFactory resourceFactory) {
		// The images map is kept as given, but the color map is still filtered, so a registry
		// parsed from a descriptor is re-keyed by ThemeColor here.
		super(name, artistLinkUrl, showAds, createColorMap(colorMap));
		this.resourceFactory = resourceFactory;
		this.images = images;
	}

	@Override
	public NamedChoice createBrush(final ResourceKey resourceKey) {
		final String imageName = resourceKey.getName();
		final NamedChoice image = (NamedChoice) images.get(imageName);
		// A name that is not in the map falls back to BaseTheme.createBrush instead of returning
		// null.
		return (image == null) ? super.createBrush(resourceKey) : image;
	}

	@Override
	public boolean hasRequiredImages() {
		// Stops at the first missing name, so only that one image is logged even if several are
		// absent.
		for (final String image : getRequiredImages()) {
			if (!images.containsKey(image)) {
				LOG.error("Theme '%s' is missing image '%s'", getName(), image);
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean areImagesCached() {

		// An empty map passes, because the loop then has nothing to reject.
		for (final NamedChoice image : (Collection<NamedChoice>) images.values()) {
			if (!image.isEnabled()) {
				return false;
			}
		}

		return true;
	}

	private Map createImages(final FormatPackage format, final ThemeFrame frames) {
		HashMap images = new HashMap();

		final Iterator entries = format.getImages().iterator();

		while (entries.hasNext()) {
			final ThemeImage imageInfo = (ThemeImage) entries.next();
			final NamedChoice image = createImage(imageInfo);
			images.put(image.getName(), image);
		}

		final NamedChoice thumbnail = createImage(format.getThumbnail().getImage());
		// The thumbnail and frame entries are put after the format images, so a format image named
		// thumbnail or frame is replaced.
		images.put("thumbnail", thumbnail);

		// The frame image is chosen from the theme's frames by this format's getFormat value.
		final NamedChoice frame = createImage(frames.getFrame(format.getFormat()).getImage());
		images.put("frame", frame);

		return images;
	}

	private NamedChoice createImage(final ThemeImage imageInfo) {
		return resourceFactory.create(imageInfo.getPurpose(), imageInfo.getSha256(), imageInfo.isEncrypted());
	}

	private static ObjectRegistry createColorMap(final ObjectRegistry colorMap) {
		return createFilteredColorMap(colorMap, 
				ThemeColors.currentCalculationTextColor, 
				ThemeColors.previousCalculationTextColor, 
				ThemeColors.reminderTextColor);
	}

	/**
	 * Queries the source registry by each color's name but keys the result by the ThemeColor
	 * object. Colors that resolve to null are left out, so the result may hold fewer than the
	 * requested keys.
	 */
	private static ObjectRegistry createFilteredColorMap(final ObjectRegistry colorMap, final ThemeColor... keys) {
		final Map colors = new HashMap();

		for (final ThemeColor color : keys) {
			final Color2 resolvedColor = (Color2) colorMap.resolve(color.getName());
			if (resolvedColor != null) {
				colors.put(color, resolvedColor);
			}
		}

		return new MapResolver(colors);
	}

	// images a complete theme has to provide
	private String[] getRequiredImages() {
		if (requiredImages == null) {
			requiredImages = new String[] {
				"add", "backspace", "app_bare_background", "app_title", "artist_link",
				"calculator_display", "clear", "comma", "divide", "equals", "gallery_logo", "invert_sign",
				"multiply", "n0", "n1", "n2", "n3", "n4", "n5", "n6", "n7", "n8", "n9", "percent", "period",
				"subtract"
			};
		}
		return requiredImages;
	}

	public static CachedTheme fromDescriptor(final Settings2 descriptor, final ChoiceFactory resourceFactory) throws SettingsException {
		// Only version 1 is accepted, and any other stored version throws SettingsException before
		// any other key is read.
		final int version = descriptor.getInt("version");
		if (version != 1) {
			throw new SettingsException("Incorrect object version.");
		}

		final String name = descriptor.getString("name");
		final String artistLinkUrl = descriptor.getString("artistLinkUrl");
		// The stored value sets showAds. A missing key reads as false.
		final boolean showAds = descriptor.getBoolean("showAds");
		// Each subsection of images becomes one image, stored under that subsection's key.
		final Map images = parseImages(descriptor.getSection("images"), resourceFactory);
		final ObjectRegistry colorMap = parseColorMap(descriptor.getSection("colorMap"));

		return new CachedTheme(
		 name, 
		 artistLinkUrl, 
		 showAds, 
		 colorMap, 
		 images, 
		 resourceFactory);
	}

	private static Map parseImages(final Settings2 imagesSettings, final ChoiceFactory resourceFactory) throws SettingsException {
		final Map images = new HashMap();

		final Iterator imageKeys = imagesSettings.getKeys().iterator();
		while (imageKeys.hasNext()) {
			final String imageKey = (String) imageKeys.next();
			final NamedChoice image = parseImage(imagesSettings.getSection(imageKey), resourceFactory);
			images.put(imageKey, image);
		}

		return images;
	}

	private static NamedChoice parseImage(final Settings2 imageSettings, final ChoiceFactory resourceFactory) throws SettingsException {
		final String hashation = imageSettings.getString("sha256");

		// Builds the image from the resourceName, sha256 and encrypted keys that serializeImage
		// writes.
		return resourceFactory.create(imageSettings.getString("resourceName"),
		 hashation,
		 imageSettings.getBoolean("encrypted"));
	}

	protected static ObjectRegistry parseColorMap(final Settings2 section) throws SettingsException {
		final HashMap colors = new HashMap();

		final Iterator colorKeys = section.getKeys().iterator();
		while (colorKeys.hasNext()) {
			final String colorKey = (String) colorKeys.next();
			final String hexString = section.getString(colorKey);
			// Every key in the section is parsed here. The constructor's filtering later drops any
			// key that is not one of the three filtered color names.
			final Color2 color = Color2.fromHexString(hexString);

			colors.put(colorKey, color);
		}

		return new MapResolver(colors);
	}

	@Override
	public Settings2 serialize(final SettingsProvider settingsProvider) throws SettingsException {
		Settings2 descriptor = settingsProvider.getRoot();
		// Written as 1 so that the version check in fromDescriptor accepts the result.
		descriptor.putInt("version", 1);

		descriptor.putString("name", getName());
		// getArtistLinkUrl returns the value fromDescriptor reads as
		// artistLinkUrl.
		descriptor.putString("artistLinkUrl", getArtistLinkUrl());
		// Because isBuiltin returns the showAds constructor flag, the flag survives a serialize
		// and fromDescriptor round trip.
		descriptor.putBoolean("showAds", isBuiltin());
		descriptor.putSection("colorMap", serializeColorMap(settingsProvider));
		descriptor.putSection("images", serializeImages(settingsProvider));

		return descriptor;
	}

	private Settings2 serializeImages(final SettingsProvider settingsProvider) throws SettingsException {
		Settings2 descriptor = settingsProvider.getRoot();

		Iterator imageEntries = images.entrySet().iterator();

		while (imageEntries.hasNext()) {
			final Map.Entry imageEntry = (Map.Entry) imageEntries.next();
			// Each image goes into its own subsection named by its map key, which is how
			// parseImages reads it back.
			descriptor.putSection(
			 (String) imageEntry.getKey(), 
			 serializeImage(settingsProvider,(NamedChoice) imageEntry.getValue()));
		}

		return descriptor;
	}

	private Settings2 serializeImage(final SettingsProvider settingsProvider, final NamedChoice image) throws SettingsException {
		// Every image must be a NamedSetting, or the cast throws. Its name, value and isEncrypted
		// are written as resourceName, sha256 and encrypted, the keys parseImage reads.
		final NamedSetting namedSetting = (NamedSetting) image;

		Settings2 descriptor = settingsProvider.getRoot();
		descriptor.putString(
		 "resourceName", 
		 namedSetting.getName());
		descriptor.putString(
		 "sha256", 
		 namedSetting.getValue());
		descriptor.putBoolean(
		 "encrypted", 
		 namedSetting.isEncrypted());

		return descriptor;
	}

	private Settings2 serializeColorMap(final SettingsProvider settingsProvider) throws SettingsException {
		Settings2 descriptor = settingsProvider.getRoot();

		final ObjectRegistry colorMap = getPalette();
		final ThemeColor[] resolvedColors = new ThemeColor[] {
			ThemeColors.currentCalculationTextColor, 
			ThemeColors.previousCalculationTextColor, 
			ThemeColors.reminderTextColor
		};

		for (final ThemeColor themeColor : resolvedColors) {
			// Resolved by the ThemeColor object, the key type that createFilteredColorMap stored.
			// Colors that are absent are skipped. Names are written under the same names that
			// parseColorMap reads and the filter resolves.
			Color2 color = (Color2) colorMap.resolve(themeColor);
			if (color != null) {
				descriptor.putString(
				 themeColor.getName(), 
				 color.toHexString());
			}
		}

		return descriptor;
	}

}
