package com.zenrolio.foundation.layout;

import com.zenrolio.foundation.layout.elements.ContainerItem;
import com.zenrolio.foundation.layout.elements.Invalidator;

/**
 * Besides layout, lets items be added one at a time or cleared all at once.
 */
public interface Container extends LayoutElement {
    void add(ContainerItem item);
    void clear();
    void show();
    void hide();
    Invalidator getContent();
}
