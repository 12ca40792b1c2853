/*
 * Declares a layout element holding added actions, with clear, show, hide and a content event.
 */
package com.zenrolio.foundation.layout;

import com.zenrolio.foundation.util.functions.Action;
import com.zenrolio.foundation.util.functions.Event;

public interface Container extends LayoutElement {
    void add(Action item);
    void clear();
    void show();
    void hide();
    Event getContent();
}
