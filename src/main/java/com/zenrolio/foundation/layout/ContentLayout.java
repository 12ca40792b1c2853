/*
 * A leaf layout over one view node, with an optional name; it is never a container.
 */
package com.zenrolio.foundation.layout;

public class ContentLayout extends BaseLayout {

	public ContentLayout(LayoutNode parent) {
		this(parent, null);
	}

	public ContentLayout(LayoutNode parent, String name) {
		super(parent, name);
	}

	@Override
	public boolean isContainer() {
		return false;
	}
}
