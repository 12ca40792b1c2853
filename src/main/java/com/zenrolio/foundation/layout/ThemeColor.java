/*
 * A named color, either one of the shared constants or read from an XML node.
 */
package com.zenrolio.foundation.layout;

import com.zenrolio.foundation.xml.XmlException;
import com.zenrolio.foundation.xml.XmlNode;

public class ThemeColor extends NamedValue {

  public static final ThemeColor TRANSPARENT = ThemeColor.create("Transparent", Color2.TRANSPARENT);
  public static final ThemeColor APP_BACKGROUND = ThemeColor.create("AppBackground", Color2.LIGHT_GRAY);

  private final Color2 color;

  private ThemeColor(String name, Color2 color) {
    super(name, false);
    this.color = color;
  }

  protected ThemeColor() {
    this(null, null);
  }

  protected static ThemeColor create(String palette, Color2 color) {
    return new ThemeColor(palette, color);
  }

  public Color2 getColor() {
    return color;
  }

  /**
   * Reads the color before the required name attribute, so a node with a bad color fails before
   * its name is checked.
   */
  public static ThemeColor fromConfig(XmlNode node) throws XmlException {
    Color2 color = parseColor(node);
    String name = node.getRequiredAttribute("name");
    return new ThemeColor(name, color);
  }

  public static Color2 parseColor(XmlNode node) throws XmlException {
    int red = node.getRequiredInt("red");
    int green = node.getRequiredInt("green");
    int blue = node.getRequiredInt("blue");
    // Red, green and blue are required, while alpha falls back to 255.
    int alpha = node.getIntAttribute("alpha", 255);
    return new Color2(red, green, blue, alpha);
  }
}
