/*
 * Subtype of AdHost that declares no members of its own.
 */
package com.zenrolio.calculator.ui.panels;

import com.zenrolio.foundation.binding.core.AdHost;

public interface CalculatorKeyView extends AdHost {
}
