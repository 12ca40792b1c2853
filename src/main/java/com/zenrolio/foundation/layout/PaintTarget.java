package com.zenrolio.foundation.layout;

import com.zenrolio.foundation.layout.elements.DrawStyle;
import com.zenrolio.foundation.layout.elements.ElementInfo;
import com.zenrolio.foundation.util.ObservableList;

/**
 * The colour is a packed int, while the font is chosen by ResourceKey.
 */
public interface PaintTarget extends LayoutNode {
    void setColor(int color);
    void draw(ObservableList text, DrawStyle drawStyle, float width, float height);

    void setFont(ResourceKey fontName);
    ElementInfo getPaint();
}
