package com.zenrolio.foundation.layout;

/**
 * A view-side node that layouts place by bounds. Children are added either directly or at an
 * offset and size.
 */
public interface LayoutNode {

  void reset();

  void setAlpha(float alpha);

  void addChild(LayoutNode view);

  void addChildAt(LayoutNode child, Point2 offset, Size size);

  void setBounds(Point2 position, Size size);

  void setName(String name);

  void setStyle(Visibility loc);

  void removeChild(LayoutNode view);

  void setEnabled(boolean enabled);

  void setParent(LayoutNode view);

  Point2 getPosition2();

  Point2 getOffset();

  String getName();

  Object getTag();

  Size getSize4();
}
