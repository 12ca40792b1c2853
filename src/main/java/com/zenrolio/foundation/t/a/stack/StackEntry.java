/*
 * Ties one screen and its root layout node together; when the screen's content event fires, the
 * entry closes. Closing happens once: it releases the screen either at once or through the
 * container, then raises the entry's lifecycle event.
 */
package com.zenrolio.foundation.t.a.stack;

import com.zenrolio.foundation.layout.Container;
import com.zenrolio.foundation.layout.LayoutNode;
import com.zenrolio.foundation.logging2.Platform;

import com.zenrolio.foundation.util.functions.Action;
import com.zenrolio.foundation.util.functions.Event;

public class StackEntry {
	private final Event lifecycleEvents = new Event();
	private final Action screenFinished;
	private LayoutNode context;
	private Container screen;
	private Action onDestroy;
	private Action onClose;

	public StackEntry(LayoutNode rootElement, Container element) {
		this(rootElement, element, null, null);
	}

	public StackEntry(LayoutNode rootElement, Container element, Action destroyAction) {
		this(rootElement, element, destroyAction, null);
	}

	public StackEntry(LayoutNode rootElement, Container element, Action destroyAction, Action closeAction) {
		context = rootElement;
		screen = element;
		onDestroy = destroyAction;
		onClose = closeAction;

		screenFinished = new Action() {
			@Override
			public void invoke() {
				onScreenFinished();
			}
		};

		// Removed again in release, so a finished screen no longer reaches this entry.
		screen.getContent().add(screenFinished);
	}

	public Container getScreen() {
		return screen;
	}

	void onScreenFinished() {
		close();
	}

	public void notifyClosed() {
		if (onClose != null) {
			onClose.invoke();
		}
	}

	public Event getLifecycleEvents() {
		return lifecycleEvents;
	}

	public void close() {
		// Clearing screen first turns later calls into no-ops. The platform debug flag picks the
		// branch, and on the deferred branch the lifecycle event may fire before release has run.
		if (screen != null) {
			final Container container = screen;
			screen = null;

			if (isAnimated()) {
				container.add(new Action() {
					@Override
					public void invoke() {
						release(container);
					}
				});
			} else {
				container.show();
				release(container);
			}

			lifecycleEvents.raise(this);
		}
	}

	private boolean isAnimated() {
		return Platform.getInstance().isDebugEnabled();
	}

	private void release(final Container container) {
		if (onDestroy != null) {
			onDestroy.invoke();
			onDestroy = null;
		}

		// Dropping the close callback makes notifyClosed do nothing after release.
		onClose = null;
		container.getView().detach();
		container.getContent().remove(screenFinished);

		// The context is nulled after detach, so release must not run twice; close() guarantees
		// this.
		context.detach();
		context = null;
	}

	public void start() {
		// The same debug flag as in close chooses hide over clear.
		if (isAnimated()) {
			screen.hide();
		} else {
			screen.clear();
		}
	}
}
