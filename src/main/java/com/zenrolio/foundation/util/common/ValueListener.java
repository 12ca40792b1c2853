/*
 * Lets callers register a ChangeListener through addListener.
 */
package com.zenrolio.foundation.util.common;

import com.zenrolio.foundation.util.ChangeListener;

public interface ValueListener {
	void addListener(ChangeListener changeListener);
}
