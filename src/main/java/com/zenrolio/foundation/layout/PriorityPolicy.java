/*
 * Declares mapping of an image view kind and priority to an integer.
 */
package com.zenrolio.foundation.layout;

public interface PriorityPolicy {
    int getPriority(ImageViewKind category, Priority priority);
}
