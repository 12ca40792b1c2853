/*
 * A value that can be read, set and observed through addListener.
 */
package com.zenrolio.foundation.util.common;

public interface Property extends ValueListener {
	Object getValue();
	void setValue(Object value);
}
