/*
 * A named value that also carries a resource name; instances come from create or the protected
 * constructor, and the base is always built with false.
 */
package com.zenrolio.foundation.layout;

public class NamedResource extends NamedValue {

  protected final String resourceName;

  private NamedResource(String name, String resourceName) {
    super(name, false);
    this.resourceName = resourceName;
  }

  protected NamedResource() {
    this(null, null);
  }

  protected static NamedResource create(String palette, String resourceName) {
    return new NamedResource(palette, resourceName);
  }

  public String getResourceName() {
    return resourceName;
  }

}
