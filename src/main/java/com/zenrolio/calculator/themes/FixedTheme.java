/*
 * A theme whose images always count as available: both image checks return true without looking at
 * anything, and all other behaviour comes from BaseTheme.
 */
package com.zenrolio.calculator.themes;

import com.zenrolio.foundation.binding.core.ObjectRegistry;
import com.zenrolio.foundation.layout.ResourceKey;

public class FixedTheme extends BaseTheme {

    public FixedTheme(String name, String artistLinkUrl, boolean showAds, ObjectRegistry resources) {
        super(name, artistLinkUrl, showAds, resources);
    }

    @Override
    public boolean areImagesCached() {
        return true;
    }

    @Override
    public boolean hasRequiredImages() {
        return true;
    }

    /**
     * Joins with an underscore, e.g. name "Ocean" and a key named "bg" give "Ocean_bg".
     */
    public static String buildKey(String name, ResourceKey key) {
        return name + "_" + key.getName();
    }

}
