/*
 * Holds a catalog's base URL plus frames and colours indexed by name, built from the opening
 * Frames and Colors elements of a catalog XML node. ThemeCatalogLoader calls parse first, and each
 * ThemeEntry then resolves its frame name through getFrame. resolveUrl makes relative resource
 * paths absolute against the base URL, and both lookups throw ThemeCatalogException for unknown
 * names.
 */
package com.zenrolio.calculator.themes;

import com.zenrolio.foundation.layout.ThemeColor;
import com.zenrolio.foundation.util.Iterables;
import com.zenrolio.foundation.xml.XmlException;
import com.zenrolio.foundation.xml.XmlNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ThemeResources implements ResourceProvider {

    private final String baseUrl;
    private final Map frames;
    private final HashMap colors;

    /**
     * Names are map keys, so a repeated frame or colour name keeps the later array element.
     */
    public ThemeResources(String baseUrl, ThemeFrame[] themeFrames,
        ThemeColor[] themeColors) {
        this.baseUrl = baseUrl;

        frames = new HashMap();
        colors = new HashMap();

        for (int i = 0; i < themeFrames.length; i++) {
            ThemeFrame frame = themeFrames[i];
            frames.put(frame.getName(), frame);
        }

        for (int i = 0; i < themeColors.length; i++) {
            ThemeColor color = themeColors[i];
            colors.put(color.getName(), color);
        }
    }

    /**
     * A trailing slash is trimmed from baseUrl, e.g. "base/" becomes "base", so resolveUrl can add
     * its own separator. The first child is read as Frames and the second as Colors, in that
     * order, and the cursor is left after Colors for the caller.
     */
    public static ResourceProvider parse(XmlNode xml) throws XmlException {
        String baseUrl = xml.getAttribute("baseUrl");
        if (baseUrl != null && baseUrl.endsWith("/")) {
            baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
        }

        // Frames are parsed against this helper, which has the base URL but empty maps: they can
        // resolve URLs, but any frame or colour lookup through it throws.
        ResourceProvider helper = new ThemeResources(baseUrl,
            new ThemeFrame[0], new ThemeColor[0]);

        // advance to the next element
        xml.moveToNextChild();

        ArrayList frames = new ArrayList();

        XmlNode frameChild = xml.getCurrentElementIfNamed("Frames");

        while (frameChild.moveToNextChild()) {
            frames.add(ThemeFrame.parse(helper, frameChild));
        }

        // advance to the next element
        xml.moveToNextChild();

        ArrayList colors = new ArrayList();

        XmlNode colorChild = xml.getCurrentElementIfNamed("Colors");

        while (colorChild.moveToNextChild()) {
            colors.add(ThemeColor.fromConfig(colorChild));
        }

        return new ThemeResources(baseUrl,
            (ThemeFrame[]) Iterables.toArray(ThemeFrame.class, frames),
            (ThemeColor[]) Iterables.toArray(ThemeColor.class, colors));
    }

    @Override
    public String resolveUrl(String url) {
        String name = url;

        if (baseUrl != null) {
            if (!name.toLowerCase().startsWith("http:")
                && !name.toLowerCase().startsWith("https:")) {
                if (name.startsWith("/")) {
                    name = baseUrl + name;
                } else {
                    name = baseUrl + "/" + name;
                }
            }
        }

        return name;
    }

    @Override
    public ThemeFrame getFrame(String frameName) throws ThemeCatalogException {
        ThemeFrame frame = (ThemeFrame) frames.get(frameName);

        if (frame == null) {
            throw new ThemeCatalogException("Looking up invalid frame name '"
                + frameName + "'.");
        }

        return frame;
    }

    @Override
    public ThemeColor getColor(String colorName) throws ThemeCatalogException {
        ThemeColor color = (ThemeColor) colors.get(colorName);

        if (color == null) {
            throw new ThemeCatalogException("Looking up invalid color name '"
                + colorName + "'.");
        }

        return color;
    }

}
