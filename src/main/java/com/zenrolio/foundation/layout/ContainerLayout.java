/*
 * Base for layouts that hold an ordered list of child elements. Positioning cascades: after
 * placing its own view, the container hands its view's offset to each child in insertion order.
 * Children attach to the container's view only on the first setView call; later calls re-attach
 * just the container's own view.
 */
package com.zenrolio.foundation.layout;

import java.util.LinkedList;

public abstract class ContainerLayout extends BaseLayout {

  protected final LinkedList<LayoutElement> children = new LinkedList();
  private boolean childrenAttached;

  protected ContainerLayout(LayoutNode parent, String name) {
    super(parent, name);
  }

  /**
   * Re-runs the size pass, then positions everything from the origin.
   */
  public void relayoutAll() {
    setSize(getSize());
    updatePosition(Point2.ZERO);
  }

  @Override
  public void updatePosition(Point2 offset) {
    super.updatePosition(offset);
    LayoutNode view = getView();
    Point2 offset2 = view.getOffset();
    for (LayoutElement child : children) {
      child.updatePosition(offset2);
    }
  }

  @Override
  public void setView(LayoutNode root) {
    super.setView(root);
    if (!childrenAttached) {
      for (LayoutElement child : children) {
        child.setView(getView());
      }
      childrenAttached = true;
    }
  }

  @Override
  public boolean isContainer() {
    // Reports true only when some child does; with no children it reports false.
    boolean result = false;
    for (LayoutElement child : children) {
      if (child.isContainer()) {
        result = true;
        break;
      }
    }

    return result;
  }

  public void addChild(LayoutElement element) {
    children.add(element);
  }

  public Iterable getChildren() {
    return children;
  }

  protected Size[] getChildSizes() {
    Size[] result = new Size[children.size()];
    int index = 0;
    for (LayoutElement child : children) {
      result[index] = child.measure();
      index++;
    }

    return result;
  }
}
