/*
 * Extends AdHost without adding any members of its own.
 */
package com.zenrolio.calculator.ui.panels;

import com.zenrolio.foundation.binding.core.AdHost;

public interface ScreenComponent extends AdHost {
}
