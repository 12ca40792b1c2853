package com.zenrolio.foundation.layout;

import com.zenrolio.foundation.util.functions.Function;

public class LayoutUtils {

  /**
   * Passes a LayoutElement through unchanged. Any other type fails the cast with
   * ClassCastException.
   */
  public static final Function IDENTITY_CONVERTER = new Function() {

    @Override
    public Object apply(Object obj) {
      return convert((LayoutElement) obj);
    }

    public LayoutElement convert(LayoutElement value) {
      return value;
    }
  };
  /**
   * Maps a LayoutElement to its measured size.
   */
  public static final Function SIZE_CONVERTER = new Function() {

    @Override
    public Object apply(Object obj) {
      return convert((LayoutElement) obj);
    }

    public Size convert(LayoutElement value) {
      return value.measure();
    }
  };

  /**
   * Root is resized to (marginBox, childWidth). Left and bottom get whatever remains of the total,
   * e.g. totalWidth 100, marginTop 10, marginBox 60 gives left 30.
   */
  public static LayoutElement wrapWithMargins(LayoutElement root, float totalWidth, float totalHeight, float marginTop, float marginRight, float marginBox, float childWidth) {
    root.setSize(new Size(marginBox, childWidth));
    MarginLayout horizontalLayout = new MarginLayout(root);
    horizontalLayout.setLeft(marginTop);
    horizontalLayout.setTop(marginRight);
    horizontalLayout.setRight(totalWidth - marginTop - marginBox);
    horizontalLayout.setBottom(totalHeight - marginRight - childWidth);
    return horizontalLayout;
  }

  public static LayoutElement wrapWithLayout(LayoutElement root, Size totalSize, Point2 childSize, Size childAlignment) {
    // Passes the point and the sizes on in order: x, y, then the alignment width and height.
    return wrapWithMargins(root, totalSize.width, totalSize.height, childSize.x, childSize.y, childAlignment.width, childAlignment.height);
  }
}
