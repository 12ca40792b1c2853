package com.zenrolio.foundation.layout;

/**
 * Combines the Element and LayoutElement contracts and adds the text update of a label.
 */
public interface ViewElement extends Element, LayoutElement {

    boolean updateText(String text);
}
