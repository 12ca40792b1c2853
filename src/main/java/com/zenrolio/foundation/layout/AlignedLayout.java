/*
 * Wraps one layout element and places it inside this element's area at one of the nine Alignment
 * positions. The wrapper takes the child's size when it is built. setSize gives the new size to
 * the child, picks a horizontal and a vertical offset strategy, and sets the child's position from
 * the gap between the two sizes. updatePosition sets the bounds of this element's own virtual
 * node, then passes that node's offset on to the child. The child's view attaches under this node,
 * not directly under the root.
 */
package com.zenrolio.foundation.layout;

public class AlignedLayout extends ElementBase implements LayoutElement {

  private Size size = Size.ZERO;
  private Point2 position = Point2.ZERO;

  private final LayoutElement child;
  private final Alignment alignment;
  private final LayoutNode node;

  public AlignedLayout(LayoutElement child, Alignment alignment) {
    this.child = child;
    this.alignment = alignment;
    node = new VirtualView();
    // Starts at the child's current size, so measure() reports a size before any setSize call.
    size = this.child.getSize();
  }

  @Override
  public String getName2() {
    return "alignment for " + child.getName2();
  }

  @Override
  public Size measure() {
    return size;
  }

  @Override
  public Size getSize() {
    return size;
  }

  @Override
  public void setSize(Size size) {
    // The child gets the full size first; its getSize() afterwards may report a different value,
    // and that value drives the offsets below.
    child.setSize(size);
    this.size = size;

    OffsetStrategy horizontalOffset = NO_OFFSET;
    OffsetStrategy verticalOffset = NO_OFFSET;

    switch (alignment) {
      case BottomLeft:
        verticalOffset = END_OFFSET;
        horizontalOffset = NO_OFFSET;
        break;

      case BottomCenter:
        verticalOffset = END_OFFSET;
        horizontalOffset = CENTER_OFFSET;
        break;

      case BottomRight:
        verticalOffset = END_OFFSET;
        horizontalOffset = END_OFFSET;
        break;

      case CenterLeft:
        verticalOffset = CENTER_OFFSET;
        horizontalOffset = NO_OFFSET;
        break;

      case Center:
        verticalOffset = CENTER_OFFSET;
        horizontalOffset = CENTER_OFFSET;
        break;

      case CenterRight:
        verticalOffset = CENTER_OFFSET;
        horizontalOffset = END_OFFSET;
        break;

      case TopLeft:
        verticalOffset = NO_OFFSET;
        horizontalOffset = NO_OFFSET;
        break;

      case TopCenter:
        verticalOffset = NO_OFFSET;
        horizontalOffset = CENTER_OFFSET;
        break;

      case TopRight:
        verticalOffset = NO_OFFSET;
        horizontalOffset = END_OFFSET;
        break;

      default:
        throw new UnsupportedOperationException("Unknown alignment value.");
    }

    Size childSize = child.getSize();

    // Example: container width 100 and child width 40 give x 0 for NO_OFFSET, 30 for CENTER_OFFSET
    // and 60 for END_OFFSET.
    float x = horizontalOffset.computeOffset(size.width, childSize.width);
    float y = verticalOffset.computeOffset(size.height, childSize.height);
    child.setPosition(new Point2(x, y));

  }

  @Override
  public Point2 getPosition() {
    return position;
  }

  @Override
  public void setPosition(Point2 position) {
    this.position = position;
  }

  @Override
  public LayoutNode getView() {
    return node;
  }

  @Override
  public void updatePosition(Point2 offset) {
    BaseLayout.applyOffset(this, offset);
    // The child is placed relative to this node's offset, read after applyOffset has set the
    // node's bounds.
    child.updatePosition(getView().getOffset());
  }

  @Override
  public void setView(LayoutNode root) {
    // This layout's own node goes under root, and the child attaches to that node rather than to
    // root.
    getView().attachTo(root);
    child.setView(getView());
  }

  @Override
  public boolean isContainer() {
    return false;
  }

  @Override
  public void invalidate() {
    BaseLayout.relayout(this);
  }

  @Override
  public LayoutElement resize(float width, float height) {
    setSize(new Size(width, height));
    return this;
  }

  @Override
  public String toString() {
    return BaseLayout.describe(this);
  }

  /**
   * Maps a container extent and a child extent on one axis to the child's start coordinate.
   */
  private interface OffsetStrategy {

    float computeOffset(float containerSize, float childSize);
  }

  static final OffsetStrategy NO_OFFSET = new OffsetStrategy() {
    @Override
    public float computeOffset(float containerSize, float childSize) {
      return 0;
    }
  };

  static final OffsetStrategy CENTER_OFFSET = new OffsetStrategy() {
    @Override
    public float computeOffset(float containerSize, float childSize) {
      return (containerSize - childSize) / 2;
    }
  };

  static final OffsetStrategy END_OFFSET = new OffsetStrategy() {
    @Override
    public float computeOffset(float containerSize, float childSize) {
      return containerSize - childSize;
    }
  };
}
