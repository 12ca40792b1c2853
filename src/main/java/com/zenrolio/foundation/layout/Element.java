/*
 * A layout node that also takes spacing, a behavior and name matching.
 */
package com.zenrolio.foundation.layout;

public interface Element extends LayoutNode {

  void setSpacing(int spacing);

  void setBehavior(ValueSupplier behavior);

  boolean matchesName(String name);
}
