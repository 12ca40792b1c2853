/*
 * Combines a layout callback with a four-region layout view into one type.
 */
package com.zenrolio.foundation.layout;

import com.zenrolio.foundation.widget.LayoutCallback;

public interface LayoutScreen extends LayoutCallback, LayoutView {
}
