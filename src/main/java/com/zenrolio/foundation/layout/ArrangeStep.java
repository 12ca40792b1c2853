/*
 * Declares a callback that arranges something for a given size and integer step.
 */
package com.zenrolio.foundation.layout;

public interface ArrangeStep {
    void arrange(Size size, int step);
}
