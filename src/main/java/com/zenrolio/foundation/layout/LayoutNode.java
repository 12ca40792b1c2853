/*
 * A node in the view tree that layouts drive: it attaches to a parent, holds child nodes, and
 * takes bounds, name, style, alpha and enabled state.
 */
package com.zenrolio.foundation.layout;

public interface LayoutNode {

  void detach();

  void setAlpha(float alpha);

  void attachTo(LayoutNode parent);

  void addChildAt(LayoutNode child, Point2 offset, Size size);

  void setBounds(Point2 position, Size size);

  void setName(String name);

  void setStyle(Visibility loc);

  void addChildView(LayoutNode child);

  void setEnabled(boolean enabled);

  void removeChildView(LayoutNode child);

  Point2 getPosition2();

  Point2 getOffset();

  String getName();

  Object getTag();

  Size getSize4();
}
