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
   * Root is resized to (contentWidth, contentHeight). Right and bottom get whatever remains of
   * the total, e.g. totalWidth 100, marginLeft 10, contentWidth 60 gives right 30.
   */
  public static LayoutElement wrapWithMargins(LayoutElement root, float totalWidth, float totalHeight, float marginLeft, float marginTop, float contentWidth, float contentHeight) {
    root.setSize(new Size(contentWidth, contentHeight));
    MarginLayout horizontalLayout = new MarginLayout(root);
    horizontalLayout.setLeft(marginLeft);
    horizontalLayout.setTop(marginTop);
    horizontalLayout.setRight(totalWidth - marginLeft - contentWidth);
    horizontalLayout.setBottom(totalHeight - marginTop - contentHeight);
    return horizontalLayout;
  }

  public static LayoutElement wrapWithLayout(LayoutElement root, Size totalSize, Point2 position, Size contentSize) {
    // Passes the point and the sizes on in order: x, y, then the content width and height.
    return wrapWithMargins(root, totalSize.width, totalSize.height, position.x, position.y, contentSize.width, contentSize.height);
  }
}
