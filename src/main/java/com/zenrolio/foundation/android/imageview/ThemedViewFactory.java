/*
 * Resolves theme entries to Android values: strings, resource ids, colors, typefaces, choice sets
 * and drawables. Names come from the ResourceLookup and are mapped to resource ids by the
 * IndexResolver. Drawables are loaded by a BitmapLoader from an app resource, a file or a cached
 * setting, depending on the NamedChoice type. applyStyle registers cache entries for an action's
 * images; loadDrawable stores drawables only for registered names, and clearCache empties the
 * entries but keeps them. An out-of-memory failure during a load is logged and retried once.
 */
package com.zenrolio.foundation.android.imageview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.zenrolio.foundation.logging.Logger;
import com.zenrolio.foundation.logging2.Platform;
import com.zenrolio.foundation.util.StringHelper;
import com.zenrolio.foundation.util.logging.LoggerFactory;
import com.zenrolio.foundation.layout.Color2;
import com.zenrolio.foundation.layout.ChoiceSet;
import com.zenrolio.foundation.layout.ContentType;
import com.zenrolio.foundation.layout.Converter;
import com.zenrolio.foundation.layout.IndexResolver;
import com.zenrolio.foundation.layout.NamedChoice;
import com.zenrolio.foundation.layout.ResourceLookup;
import com.zenrolio.foundation.layout.TextFormat;
import com.zenrolio.foundation.layout.ThemeColor;
import com.zenrolio.foundation.layout.NamedResource;
import com.zenrolio.foundation.layout.RateAction;
import com.zenrolio.foundation.layout.ResourceKey;
import com.zenrolio.foundation.settings.values.NamedSetting;
import com.zenrolio.foundation.settings.values.FixedNameResource;
import com.zenrolio.foundation.crypto.DecryptorFactory;
import com.zenrolio.foundation.cache.RemoteSource;

import java.util.Collection;
import java.util.HashMap;

public class ThemedViewFactory implements Converter {

    private final Context context;
    private final ResourceLookup themeProvider;
    private final IndexResolver identifierLookup;
    private final BitmapLoader drawableLoader;
    /**
     * Maps image names to DrawableCacheEntry holders; a name is only present after applyStyle
     * registers it.
     */
    private final HashMap drawableCache;
    private final Resources resources;

    private static final com.zenrolio.foundation.util.logging.Logger log = LoggerFactory.createLogger("AndroidThemedViewFactory");

    public ThemedViewFactory(ResourceLookup themeProvider, Context context, IndexResolver identifierLookup, RemoteSource dataSource, DecryptorFactory decryptorFactory) {
        this.themeProvider = themeProvider;
        this.context = context;
        this.resources = context.getResources();
        this.identifierLookup = identifierLookup;
        this.drawableCache = new HashMap();
        this.drawableLoader = new BitmapLoader(resources, dataSource, decryptorFactory);
    }

    public String resolveText(TextFormat format) {
        String text = themeProvider.findText(format);
        // Context.getString throws Resources.NotFoundException if the resolved id has no string.
        int id = identifierLookup.resolve(ContentType.Text, text);

        return getContext().getString(id);
    }

    public Context getContext() {
        return context;
    }

    public int getIdentifier(String resourceName) {
        // The 0 is the fallback when the name has no match, and findImageResource treats 0 as not
        // found.
        return identifierLookup.resolve(ContentType.Id, resourceName, 0);
    }

    public int resolveIdentifier(ResourceKey resource) {
        NamedChoice image = themeProvider.findImage(resource);
        return getIdentifier(image.getName());
    }

    public Drawable resolveDrawable(ResourceKey resource) {
        return loadDrawable(themeProvider.findImage(resource));
    }

    public Typeface resolveTypefaceFor(NamedResource resource) {
        return (Typeface) themeProvider.findRegion(resource).get();
    }

    public int resolveColorFor(ThemeColor color) {
        Color2 forcedColor = themeProvider.findColor(color);
        // Packs the Color2 components into an Android color int.
        return Color.argb(
            forcedColor.getAlpha(),
            forcedColor.getRed(),
            forcedColor.getGreen(),
            forcedColor.getBlue());
    }

    public boolean isDrawableSupported(ResourceKey resource) {
        // Returns true for any resource.
        return true;
    }

    public void applyStyle(RateAction action) {
        ChoiceSet shape = themeProvider.findAction(action);
        // The third image is always registered, the fourth only when non-null. Registering
        // replaces any existing entry with an empty one, so a drawable cached earlier is reloaded
        // on next use.
        cacheDrawable(shape.getThird());
        NamedChoice highlightImage = shape.getFourth();
        if (highlightImage != null) {
            cacheDrawable(highlightImage);
        }
    }

    @Override
    public Object convert(NamedChoice argument) {
        return loadDrawable(argument);
    }

    public Drawable loadDrawable(NamedChoice info) {
        String name = info.getName();
        // A registered name with a stored drawable returns it. A registered name with no drawable
        // loads one and stores it. An unregistered name is loaded on every call and never stored.
        DrawableCacheEntry entry = (DrawableCacheEntry) drawableCache.get(name);
        Drawable icon = null;
        if (entry != null) {
            icon = entry.getDrawable();
            if (icon == null) {
                icon = loadDrawableWithRetry(info);
                entry.setDrawable(icon);
            }
        }

        // Reached for unregistered names, or when the load above gave null. This result is not
        // stored.
        if (icon == null) {
            icon = loadDrawableWithRetry(info);
        }
        return icon;
    }

    public ChoiceSet resolveChoice(RateAction action) {
        return themeProvider.findAction(action);
    }

    public void clearCache() {
        // Entries stay registered with null drawables, so the next loadDrawable for each name
        // reloads and caches again.
        for (DrawableCacheEntry entry : (Collection<DrawableCacheEntry>) drawableCache.values()) {
            entry.setDrawable(null);
        }
    }

    private void cacheDrawable(NamedChoice info) {
        drawableCache.put(info.getName(), new DrawableCacheEntry());
    }

    // Retries the load once after an out-of-memory failure
    private Drawable loadDrawableWithRetry(NamedChoice info) {
        String resourceName = info.getName();

        Drawable drawable;
        try {
            drawable = loadDrawableResource(info);
        } catch (OutOfMemoryError e) {
            // Requests a collection before the second attempt. That attempt is not caught, so a
            // second OutOfMemoryError propagates, and the success event is logged only if it
            // returns.
            System.gc();
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("Resource", resourceName);

            Logger services = Platform.getInstance().getServices();
            services.logEventWithParams("OutOfMemoryError", params);

            drawable = loadDrawableResource(info);
            services.logEventWithParams("SuccessAfterOutOfMemoryError", params);
        }
        return drawable;
    }

    private Drawable loadDrawableResource(NamedChoice info) {
        Drawable loadResource;
        String name = info.getName();
        log.debug("Loading drawable '%s'", name);
        // Dispatch is by runtime type, and any other type throws UnsupportedOperationException.
        // RuntimeExceptions are logged and rethrown; OutOfMemoryError is an Error, so it passes
        // through to loadDrawableWithRetry.
        if (info instanceof FixedNameResource) {
            int resourceId = findImageResource(name);
            try {
                loadResource = this.drawableLoader.loadResource(resourceId);
            } catch (RuntimeException e) {
                log.error("Error getting drawable resource '%s' - %s", name, StringHelper.describeException(e));
                throw e;
            }
        } else if (info instanceof FileResource) {
            FileResource fileResource = (FileResource) info;
            try {
                loadResource = this.drawableLoader.loadFile(fileResource.getFile().getAbsolutePath());
            } catch (RuntimeException e) {
                log.error("Error getting drawable resource '%s' - %s", name, StringHelper.describeException(e));
                throw e;
            }
        } else if (info instanceof NamedSetting) {
            NamedSetting namedSetting = (NamedSetting) info;
            try {
                // The setting's value and its encrypted flag go to the cached loader.
                loadResource = this.drawableLoader.loadCached(namedSetting.getValue(), namedSetting.isEncrypted());
            } catch (RuntimeException e2) {
                // Logged as a warning rather than an error, and includes the setting's value.
                log.warn((Object) StringHelper.safeFormat("Error getting cached drawable resource '%s' (%s)- %s", name, namedSetting.getValue(), StringHelper.describeException(e2)));
                throw e2;
            }
        } else {
            throw new UnsupportedOperationException("Invalid image load info type.");
        }
        return loadResource;
    }

    // Strips leading "prefix_" parts until a matching image resource is found
    private int findImageResource(String name) {
        String str = name;
        // Example: "home_menu_icon" tries "home_menu_icon", then "menu_icon", then "icon". "icon"
        // has no underscore, so replaceFirst returns it unchanged and the loop stops.
        while (str.length() > 0) {
            int identifier = this.identifierLookup.resolve(ContentType.Image, str, 0);
            if (identifier != 0) {
                return identifier;
            }
            String replaceFirst = str.replaceFirst("[^_]+_", "");
            if (replaceFirst.equals(str)) {
                break;
            }
            str = replaceFirst;
        }
        // Falls back to the two-argument resolve on the full original name.
        return this.identifierLookup.resolve(ContentType.Image, name);
    }

    /**
     * A mutable holder, so clearCache can drop a drawable while its name stays registered.
     */
    private static class DrawableCacheEntry {

        private Drawable drawable;

        public Drawable getDrawable() {
            return drawable;
        }

        public void setDrawable(Drawable value) {
            drawable = value;
        }
    }
}
