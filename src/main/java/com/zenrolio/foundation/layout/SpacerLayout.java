/*
 * A layout named spacer over its own VirtualView, with no added behavior.
 */
package com.zenrolio.foundation.layout;

public class SpacerLayout extends BaseLayout {

	public SpacerLayout() {
		super(null, "spacer");
	}
}
