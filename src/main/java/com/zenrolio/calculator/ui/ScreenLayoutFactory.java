package com.zenrolio.calculator.ui;

import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.layout.Receiver;

/**
 * Element factory of the calculator screen that also builds the history rows; isPeek picks the
 * values-only row.
 */
public interface ScreenLayoutFactory extends ElementFactory {

	Receiver createLayout(float width, float height, boolean isPeek);
}
