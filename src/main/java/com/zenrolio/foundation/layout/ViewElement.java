/*
 * Combines the element node and layout element contracts in one type.
 */
package com.zenrolio.foundation.layout;

public interface ViewElement extends Element, LayoutElement {

}
