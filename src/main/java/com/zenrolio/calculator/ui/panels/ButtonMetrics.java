/*
 * Host that also reports a column count and a row count.
 */
package com.zenrolio.calculator.ui.panels;

import com.zenrolio.foundation.binding.core.AdHost;

public interface ButtonMetrics extends AdHost {

	int getColumnCount();

	int getRowCount();

}
