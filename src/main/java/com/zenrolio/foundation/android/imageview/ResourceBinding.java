/*
 * Holds a ThemeColor and, on each refresh, resolves it through the inherited resolveColor and
 * passes the int result to the subclass's applyValue.
 */
package com.zenrolio.foundation.android.imageview;

import com.zenrolio.foundation.layout.ThemeColor;

public abstract class ResourceBinding extends ThemedComponent {

	public ResourceBinding(ThemedViewFactory resources) {
		super(resources);
	}

	private ThemeColor binding;

	@Override
	public void refresh() {
		applyValue(resolveColor(binding));
	}

	public void setBinding(ThemeColor binding) {
		this.binding = binding;
	}

	protected abstract void applyValue(int value);
}
