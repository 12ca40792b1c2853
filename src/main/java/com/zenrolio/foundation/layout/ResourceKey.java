/*
 * A named resource key; createPersistent passes the flag true to the base and createTransient
 * passes false.
 */
package com.zenrolio.foundation.layout;

public class ResourceKey extends NamedValue {

  public static final ResourceKey THANK_YOU_PAPER = createTransient("thank_you_paper");
  public static final ResourceKey THANK_YOU = createTransient("thank_you");

  public static final ResourceKey AD_BACKGROUND = createTransient("ad_background");

  protected ResourceKey(String name, boolean enabled) {
    super(name, enabled);
  }

  protected ResourceKey() {
  }

  /**
   * Appends an underscore and the suffix and keeps the flag: thank_you with suffix big becomes
   * thank_you_big.
   */
  public ResourceKey withSuffix(String suffix) {
    return new ResourceKey(getName() + "_" + suffix, isEnabled());
  }

  protected static ResourceKey createPersistent(String name) {
    return new ResourceKey(name, true);
  }

  protected static ResourceKey createTransient(String name) {
    return new ResourceKey(name, false);
  }
}
