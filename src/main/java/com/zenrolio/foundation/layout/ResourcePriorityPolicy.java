/*
 * Computes a load-order number: it picks a base value for the image view kind and then adjusts it
 * by the load priority.
 */
package com.zenrolio.foundation.layout;

public class ResourcePriorityPolicy implements PriorityPolicy {

    @Override
    public int getPriority(ImageViewKind kind, Priority priority) {
        int value;
        switch (kind) {
        case BackgroundImageView:
            value = 10;
            break;
        case ImageView:
            value = 20;
            break;
        case BackgroundPressedImageView:
            value = 100;
            break;
        case PressedImageView:
            value = 200;
            break;
        // A kind or priority with no case throws UnsupportedOperationException; a null argument
        // makes the switch throw NullPointerException.
        default:
            throw new UnsupportedOperationException("Unknown resource category");
        }

        // Immediate replaces the base with 0, and every other priority adds an offset; for
        // example, PressedImageView with Low gives 200 + 1000 = 1200.
        switch (priority) {
        case Immediate:
            value = 0;
            break;
        case High:
            value += 1;
            break;
        case Normal:
            value += 100;
            break;
        case Low:
            value += 1000;
            break;
        case VeryLow:
            value += 10000;
            break;
        default:
            throw new UnsupportedOperationException("Unknown load priority");
        }
        
        return value;
    }
}
