/*
 * Declares a sized, positioned layout element: measure reports a preferred size, setSize and
 * setPosition place it, and getView links it to its backing node.
 */
package com.zenrolio.foundation.layout;

public interface LayoutElement {
    void setPosition(Point2 position);
    LayoutElement resize(float width, float height);
    void setSize(Size size);
    
    Size measure();
    
    boolean isContainer();    
    Size getSize();
    Point2 getPosition();
    String getName2();

    void invalidate();
    void updatePosition(Point2 superPosition);

    LayoutNode getView();
    void setView(LayoutNode view);
}
