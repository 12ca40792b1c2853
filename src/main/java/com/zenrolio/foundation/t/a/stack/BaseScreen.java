/*
 * Base for screens that act as stack containers. It owns an element factory, a private layout
 * scheduler and a lifecycle event, and it offers helpers that wrap factory-made buttons and images
 * in content layouts. Its show, hide and clear do nothing. Its add runs the action at once, so a
 * stack entry closing it on the deferred path still releases immediately.
 */
package com.zenrolio.foundation.t.a.stack;

import com.zenrolio.foundation.layout.ContentLayout;
import com.zenrolio.foundation.layout.Container;
import com.zenrolio.foundation.layout.DelegatingElement;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.layout.FitMode;
import com.zenrolio.foundation.layout.LayoutElement;
import com.zenrolio.foundation.layout.LayoutScreen;
import com.zenrolio.foundation.layout.LayoutView;
import com.zenrolio.foundation.layout.Priority;
import com.zenrolio.foundation.layout.RateAction;
import com.zenrolio.foundation.layout.ResourceKey;
import com.zenrolio.foundation.util.Subscription;
import com.zenrolio.foundation.binding2.LayoutScheduler;

import com.zenrolio.foundation.util.functions.Action;
import com.zenrolio.foundation.util.functions.ValueAction;
import com.zenrolio.foundation.util.functions.Event;

public abstract class BaseScreen extends DelegatingElement implements Container {
	private final LayoutScheduler scheduler;
	/**
	 * Returned by getContent; a StackEntry subscribes here and closes itself when the event fires.
	 */
	private final Event lifecycleEvents = new Event();
	private final ElementFactory context;

	protected BaseScreen(ElementFactory factory, String name) {
		super(name);
		context = factory;
		scheduler = new LayoutScheduler();
	}

	@Override
	public Event getContent() {
		return lifecycleEvents;
	}

	protected ElementFactory getContext() {
		return context;
	}

	@Override
	public void hide() {
		// nothing
	}

	@Override
	public void add(Action action) {
		action.invoke();
	}

	@Override
	public void clear() {
		// nothing
	}

	@Override
	public void show() {
		//nothing
	}

	protected LayoutElement createButton(final Action action, FitMode fitMode, RateAction key) {
		LayoutScreen button = context.createButtonView(key, fitMode, Priority.Immediate);
		// The subscription ignores the value it receives and only runs the action; it is
		// registered against this screen's own scheduler.
		Subscription subscription = new Subscription(new ValueAction() {
			@Override
			public void invoke(Object value) {
				action.invoke();
			}
		});
		button.onLayout(scheduler, subscription);
		// Buttons and clickable images are resized to 100 by 100; createImage leaves the size
		// unchanged.
		return new ContentLayout(button, key.getName()).resize(100.0F, 100.0F);
	}

	protected LayoutElement createClickableImage(Action action, FitMode fitMode, ResourceKey image) {
		LayoutView view = context.createPrioritizedImage(image, fitMode, Priority.Immediate);
		view.getOverlay().add(action);
		return new ContentLayout(view, image.getName()).resize(100.0F, 100.0F);
	}

	protected void notifyCreated() {
		// Raising this makes any StackEntry holding this screen close and release it.
		lifecycleEvents.raise(this);
	}

	public LayoutElement createImage(ResourceKey image, FitMode fitMode) {
		LayoutView view = getContext().createPrioritizedImage(image, fitMode, Priority.Immediate);
		return new ContentLayout(view, image.getName());
	}
}
