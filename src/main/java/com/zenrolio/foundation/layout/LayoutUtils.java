package com.zenrolio.foundation.layout;

public class LayoutUtils {

  /**
   * Passes a LayoutElement through unchanged. Any other type fails the cast with
   * ClassCastException.
   */
  public static final Values.ValueConverter IDENTITY_CONVERTER = new Values.ValueConverter() {

    @Override
    public Object convert(Object obj) {
      return convert((LayoutElement) obj);
    }

    public LayoutElement convert(LayoutElement value) {
      return value;
    }
  };
  /**
   * Maps a LayoutElement to its measured size.
   */
  public static final Values.ValueConverter SIZE_CONVERTER = new Values.ValueConverter() {

    @Override
    public Object convert(Object obj) {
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
    horizontalLayout.setTop(marginTop);
    horizontalLayout.setRight(marginRight);
    horizontalLayout.setLeft(totalWidth - marginTop - marginBox);
    horizontalLayout.setBottom(totalHeight - marginRight - childWidth);
    return horizontalLayout;
  }

  public static LayoutElement wrapWithLayout(LayoutElement root, Size totalSize, Point2 childSize, Size childAlignment) {
    // Passes the point and the sizes on in order: x, y, then the alignment width and height.
    return wrapWithMargins(root, totalSize.width, totalSize.height, childSize.x, childSize.y, childAlignment.width, childAlignment.height);
  }
}
