/*
 * Accepts objects through write and a text label through setLabel.
 */
package com.zenrolio.foundation.util.common;

public interface Sink {
	void write(Object o);
	void setLabel(String s);
}
