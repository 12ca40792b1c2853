/*
 * Declares the resource keys for art theme images and texts, built through the inherited
 * createPersistent and createTransient factories.
 */
package com.zenrolio.calculator.themes;

import com.zenrolio.foundation.layout.ResourceKey;

public class ArtThemeKeys extends ThemeImages {

    public static final ResourceKey ARTIST_LINK = createPersistent("artist_link");
    public static final ResourceKey GALLERY_LOGO = createPersistent("gallery_logo");
    public static final ResourceKey GALLERY_TITLE = createPersistent("gallery_title");
    /**
     * These two gallery keys are the only transient ones; the other six are persistent.
     */
    public static final ResourceKey ART_GALLERY_BACKGROUND = createTransient("art_gallery_background");
    public static final ResourceKey ART_GALLERY_TITLE = createTransient("art_gallery_gallerytitle");
    public static final ResourceKey APP_BARE_BACKGROUND = createPersistent("app_bare_background");
    public static final ResourceKey THUMBNAIL = createPersistent("thumbnail");
    public static final ResourceKey FRAME = createPersistent("frame");
}
