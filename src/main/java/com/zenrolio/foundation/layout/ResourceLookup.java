/*
 * Finds colors, images, text, regions and action choices, with one method for each key type.
 */
package com.zenrolio.foundation.layout;

public abstract interface ResourceLookup {
  public abstract Color2 findColor(ThemeColor key);

  public abstract NamedChoice findImage(ResourceKey key);

  public abstract String findText(TextFormat key);

  public abstract ValueSupplier findRegion(NamedResource resource);

  public abstract ChoiceSet findAction(RateAction prompt);
}
