/*
 * Shortcuts that wrap an element in a new MarginLayout with only one side set and the other three
 * at zero, so chained calls stack wrappers instead of adding sides to one.
 */
package com.zenrolio.foundation.layout;

public class Margins {

  public static LayoutElement withRight(LayoutElement root, float right) {
    MarginLayout horizontalLayout = new MarginLayout(root);
    horizontalLayout.setRight(right);
    return horizontalLayout;
  }

  public static LayoutElement withLeft(LayoutElement root, float left) {
    MarginLayout horizontalLayout = new MarginLayout(root);
    horizontalLayout.setLeft(left);
    return horizontalLayout;
  }

  public static LayoutElement withTop(LayoutElement root, float top) {
    MarginLayout horizontalLayout = new MarginLayout(root);
    horizontalLayout.setTop(top);
    return horizontalLayout;
  }

  public static LayoutElement withBottom(LayoutElement root, float bottom) {
    MarginLayout horizontalLayout = new MarginLayout(root);
    horizontalLayout.setBottom(bottom);
    return horizontalLayout;
  }
}
