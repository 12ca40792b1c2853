/*
 * Declares a paintable layout node that can set a colour and a font by key, draw an observable
 * text list with a style function at a given size, and expose a paint event.
 */
package com.zenrolio.foundation.layout;

import com.zenrolio.foundation.util.functions.Function2;
import com.zenrolio.foundation.util.functions.Event;
import com.zenrolio.foundation.util.ObservableList;

public interface PaintTarget extends LayoutNode {
    void setColor(int color);
    void draw(ObservableList text, Function2 drawStyle, float width, float height);

    void setFont(ResourceKey fontName);
    Event getPaint();
}
