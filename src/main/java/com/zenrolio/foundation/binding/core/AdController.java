/*
 * Contract for an ad that builds its view, optionally with settings, and binds it to a settings
 * container with start and hide actions. It also reports load state and binding support, and
 * exposes loaded and failed events.
 */
package com.zenrolio.foundation.binding.core;

import com.zenrolio.foundation.layout.Container;
import com.zenrolio.foundation.layout.LayoutNode;
import com.zenrolio.foundation.layout.LayoutView;
import com.zenrolio.foundation.util.functions.Action;
import com.zenrolio.foundation.util.functions.Event;

public interface AdController extends Selectable
{
	LayoutNode createAd(boolean includeSettings);

	void bind(LayoutNode ad, Container settingsContainer, Action startAdAction,
			Action hideAdAction);

	boolean hasBinding(Class adClass);

	boolean isLoaded();

	boolean canBind(Class type);

	LayoutView getSettings();

	Event getLoadedEvent();

	Event getFailedEvent();
}
