/*
 * Resolves theme colors, images, button image sets and fonts against the theme that ThemeSelector
 * currently reports. Button sets and fonts are cached in two maps. Every lookup that reads
 * currentTheme or a cache first calls getCurrentTheme, which empties both maps whenever the
 * selector returns a different theme object. findColor uses the palette's color and falls back to
 * the ThemeColor's own color. Subclasses decide how a font is built from a NamedResource.
 */
package com.zenrolio.calculator.droidphone;

import android.graphics.Typeface;

import com.zenrolio.calculator.droidphone.font.TypefaceCache;
import com.zenrolio.calculator.themes.CalculatorButtons;
import com.zenrolio.calculator.themes.ThemeCatalogException;
import com.zenrolio.calculator.themes2.Theme;
import com.zenrolio.calculator.themes2.ThemeSelector;
import com.zenrolio.foundation.android.FoundationApplication;
import com.zenrolio.foundation.android.resources.TypefaceFont;
import com.zenrolio.foundation.settings.values.ResourceSet;
import com.zenrolio.foundation.layout.Color2;
import com.zenrolio.foundation.layout.ContentType;
import com.zenrolio.foundation.layout.ChoiceSet;
import com.zenrolio.foundation.layout.NamedChoice;
import com.zenrolio.foundation.layout.IndexResolver;
import com.zenrolio.foundation.layout.NamedResource;
import com.zenrolio.foundation.layout.RateAction;
import com.zenrolio.foundation.layout.ResourceKey;
import com.zenrolio.foundation.layout.ResourceLookup;
import com.zenrolio.foundation.layout.TextFormat;
import com.zenrolio.foundation.layout.ThemeColor;
import com.zenrolio.foundation.layout.ValueSupplier;

import java.util.AbstractMap;
import java.util.HashMap;

public abstract class ThemedResourceProvider implements ResourceLookup
{

	private final AbstractMap fontCache;
	private final HashMap styleCache;
	private final IndexResolver settings;
	private final ThemeSelector themeProvider;

	public ThemedResourceProvider(IndexResolver settings, ThemeSelector themeProvider)
	{
		this.settings = settings;
		this.themeProvider = themeProvider;
		this.fontCache = new HashMap();
		this.styleCache = new HashMap();
	}

    protected abstract ValueSupplier createDrawable(NamedResource resource);

	@Override
	public Color2 findColor(ThemeColor themeColor)
	{
        // The return value is ignored. The call is needed because it sets the currentTheme field
        // read on the next line; without it, the field would be null on the first call.
        getCurrentTheme();

		Color2 color = (Color2) currentTheme.getPalette().resolve(themeColor);
		return (color == null) ? themeColor.getColor() : color;
	}

	@Override
	public String findText(TextFormat textFormat)
	{
		return textFormat.getName();
	}

	@Override
	public NamedChoice findImage(ResourceKey key)
	{
		return getCurrentTheme().createBrush(key);
	}

	@Override
	public final ChoiceSet findAction(RateAction action)
	{
		// This runs before the cache is read, so a theme switch clears styles built for the
		// previous theme instead of returning them.
		getCurrentTheme();

		ChoiceSet style = (ChoiceSet) this.styleCache.get(action);

		if (style == null)
		{
			style = createStyle(action);
			this.styleCache.put(action, style);
		}

		return style;
	}

	/**
	 * The primary image is always looked up. Its pressed variant is looked up only when the action
	 * is tintable, and the secondary images only when usesPressedState is true. With the defaults,
	 * a tintable action with key K gets images for K and for K.withSuffix("pressed"), and both
	 * secondary slots stay null.
	 */
	private ChoiceSet createStyle(RateAction action)
	{
		ResourceKey normalKey = action.getPrimaryButton();

		NamedChoice normalImage = findImage(normalKey);
		NamedChoice pressedImage = null;

		boolean isTintable = isTintable(action);

		if (isTintable)
		{
			pressedImage = findImage(getPressedImage(normalKey));
		}

		NamedChoice secondaryNormalImage = null;
		NamedChoice secondaryPressedImage = null;

		if (usesPressedState(action))
		{
			ResourceKey secondaryKey = action.getSecondaryButton();

			secondaryNormalImage = findImage(secondaryKey);

			if (isTintable)
			{
				secondaryPressedImage = findImage(getPressedImage(secondaryKey));
			}
		}

		return new ResourceSet(normalImage, pressedImage, secondaryNormalImage, secondaryPressedImage);
	}

	private ResourceKey getPressedImage(ResourceKey key)
	{
		return key.withSuffix("pressed");
	}

	@Override
	public final ValueSupplier findRegion(NamedResource resource)
	{
		getCurrentTheme();

		// The map is keyed by NamedResource. A null stored from createDrawable counts as a miss,
		// so it is rebuilt on the next call.
		ValueSupplier drawable = (ValueSupplier) fontCache.get(resource);

		if (drawable == null)
		{
			drawable = createDrawable(resource);
			fontCache.put(resource, drawable);
		}

		return drawable;
	}

	/**
	 * Returns false by default, which keeps both secondary images null in createStyle; a subclass
	 * can override this per action.
	 */
	public boolean usesPressedState(RateAction action)
	{
		return false;
	}

	public boolean isTintable(RateAction action)
	{
		// The contact, no and yes rating actions are never tinted; every other action, including
		// null, is.
		return action != RateAction.CONTACT_ACTION && action != RateAction.NO_ACTION && action != RateAction.YES_ACTION;
	}

	protected ValueSupplier createFont(String fontFileName)
	{
		// The typeface is loaded through TypefaceCache from the "fonts/" asset path using the
		// application instance, so this needs FoundationApplication to exist.
		Typeface typeface = TypefaceCache.loadTypeface(FoundationApplication.getInstance(), "fonts/" + fontFileName);
		return new TypefaceFont(typeface);
	}

	protected ValueSupplier createMenuFont(String fontFileName)
	{
		// "yes" indicates the menu font should be custom.
		String customFont = FoundationApplication.getInstance().getString(settings.resolve(ContentType.Text, "CustomMenuFont"));

		// Any resource value other than exactly "yes" selects the built-in sans-serif typeface.
		if (customFont.equals("yes"))
		{
			return createFont(fontFileName);
		}

		return new TypefaceFont(Typeface.SANS_SERIF);
	}

	private Theme currentTheme;

	/**
	 * A ThemeCatalogException from the selector becomes an unchecked RuntimeException. Themes are
	 * compared by reference, so an equal but distinct Theme object still clears both caches.
	 */
	private Theme getCurrentTheme()
	{
		Theme theme;

		try
		{
			theme = themeProvider.getTheme();
		}
		catch (ThemeCatalogException ex)
		{
			throw new RuntimeException("Failed to get current theme.", ex);
		}

		// Cached fonts and styles belong to the previous theme once it changes.
		if (theme != currentTheme)
		{
			fontCache.clear();
			styleCache.clear();

			currentTheme = theme;
		}

		return currentTheme;
	}

}
