/*
 * Declares creation of named container layouts, optionally scale-preserving and aligned, plus
 * wrapping of an element.
 */
package com.zenrolio.foundation.layout;

public interface LayoutFactory {
    ContainerLayout create(String name);

    ContainerLayout create(String name, boolean preserveScale);

    ContainerLayout create(String name, boolean preserveScale, Alignment alignment);

    LayoutElement wrap(LayoutElement layout);
}
