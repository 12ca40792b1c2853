/*
 * Keeps open screens as StackEntry objects in push order and reports pushes and removals through
 * two events. bind wraps a screen, hooks its close to removal, appends the entry and starts it.
 * isSelected closes the newest entry, and hasBinding closes the entry for a given type. Views and
 * wrappers are built over the current context, so setCurrentContext must be called before them.
 */
package com.zenrolio.foundation.t.a.stack;

import com.zenrolio.foundation.binding.core.AdController;
import com.zenrolio.foundation.layout.Container;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.layout.LayoutNode;
import com.zenrolio.foundation.layout.LayoutView;
import com.zenrolio.foundation.layout.Point2;
import com.zenrolio.foundation.layout.ThemeColor;

import com.zenrolio.foundation.util.functions.Action;
import com.zenrolio.foundation.util.functions.Event;
import com.zenrolio.foundation.util.functions.EventArgs;

import java.util.LinkedList;
import java.util.List;

public class ScreenStack implements AdController {
	private final ElementFactory context;
	private final LayoutNode rootContext;
	private final List entries;
	private Event pushedEvent = new Event();
	private Event poppedEvent = new Event();
	private LayoutNode currentContext;
	private boolean suspended;

	public ScreenStack(ElementFactory factory, LayoutNode frameNode) {
		context = factory;
		rootContext = frameNode;
		entries = new LinkedList();
	}

	@Override
	public Event getLoadedEvent() {
		return pushedEvent;
	}

	@Override
	public Event getFailedEvent() {
		return poppedEvent;
	}

	public void setCurrentContext(LayoutNode currentContext) {
		this.currentContext = currentContext;
	}

	@Override
	public boolean canBind(final Class resourceType) {
		return findEntry(resourceType) != null;
	}

	/**
	 * Matches the exact runtime class, not subclasses, and returns the oldest match.
	 */
	private StackEntry findEntry(final Class resourceType) {
		for (Object item : entries) {
			StackEntry entry = (StackEntry) item;
			if (entry.getScreen().getClass() == resourceType) {
				return entry;
			}
		}

		return null;
	}

	@Override
	public void bind(LayoutNode sourceNode, Container screen, Action destroyAction, Action closeAction) {
		final StackEntry entry = new StackEntry(sourceNode, screen, destroyAction, closeAction);

		// The hook is attached before the entry is added and started, so any later close removes
		// it and raises the popped event.
		entry.getLifecycleEvents().add(new Action() {
			@Override
			public void invoke() {
				entries.remove(entry);
				poppedEvent.raise(this, EventArgs.EMPTY);
			}
		});

		// Added before the pushed event, so handlers already see it in the list.
		entries.add(entry);
		pushedEvent.raise(this, EventArgs.EMPTY);
		entry.start();
	}

	public void resumeEntries() {
		for (Object item : entries) {
			StackEntry entry = (StackEntry) item;
			// Only runs each entry's close callback; the entries stay open and listed.
			entry.notifyClosed();
		}
	}

	public boolean hasEntries() {
		return !entries.isEmpty();
	}

	@Override
	public LayoutView getSettings() {
		LayoutView view = context.createBlank(true);
		view.attachTo(currentContext);
		view.setBounds(Point2.ZERO, currentContext.getSize4());
		context.attachBackground(view, ThemeColor.TRANSPARENT);
		return view;
	}

	@Override
	public LayoutNode createAd(boolean fakeAd) {
		// A fake ad is wrapped over the root node given at construction, a real one over the
		// current context.
		LayoutNode rootNode = fakeAd ? rootContext : currentContext;
		return context.createWrapper(true, rootNode);
	}

	@Override
	public boolean isSelected() {
		// Closes the newest entry rather than only querying: with three entries, the third is
		// closed, its hook removes it, two remain and true is returned.
		boolean result = false;

		if (!entries.isEmpty()) {
			StackEntry entry = (StackEntry) entries.get(entries.size() - 1);
			entry.close();
			result = true;
		}

		return result;
	}

	@Override
	public boolean hasBinding(Class resourceType) {
		StackEntry entry = findEntry(resourceType);

		if (entry != null) {
			entry.close();
			return true;
		}

		return false;
	}

	public void suspend() {
		suspended = true;
	}

	@Override
	public boolean isLoaded() {
		// Loaded until suspend() is called; nothing here clears the flag.
		return !suspended;
	}
}
