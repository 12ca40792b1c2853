/*
 * A layout named null over its own VirtualView that always measures zero.
 */
package com.zenrolio.foundation.layout;

public class NullLayout extends BaseLayout {

	public NullLayout() {
		super(null, "null");
	}

	@Override
	public Size measure() {
		return Size.ZERO;
	}
}
