/*
 * Builds layout elements backed by Android views and keeps per-node binding components that tie
 * each view to theme values resolved by a ThemedViewFactory. Each node gets a ComponentRegistry in
 * a weak map. The helper methods create at most one component per class in it on first use and
 * reuse it afterwards, so rebinding a node updates the existing binding. Image and button-state
 * drawables go through a DelayedResourceLoader, where a supplier resolves the drawable and an
 * action applies it to the view. flush clears the theme source's cache and refreshes the
 * components of every node still in the map.
 */
package com.zenrolio.foundation.android.imageview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;

import com.zenrolio.foundation.android.threading.TaskExecutor;
import com.zenrolio.foundation.android.threading.TaskScheduler;
import com.zenrolio.foundation.binding.core.LifecycleEvents;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.layout.FitMode;
import com.zenrolio.foundation.layout.ImageViewKind;
import com.zenrolio.foundation.layout.LayoutNode;
import com.zenrolio.foundation.layout.LayoutScreen;
import com.zenrolio.foundation.layout.LayoutView;
import com.zenrolio.foundation.layout.NamedResource;
import com.zenrolio.foundation.layout.PaintTarget;
import com.zenrolio.foundation.layout.Priority;
import com.zenrolio.foundation.layout.PriorityPolicy;
import com.zenrolio.foundation.layout.RateAction;
import com.zenrolio.foundation.layout.ResourceKey;
import com.zenrolio.foundation.layout.TextFormat;
import com.zenrolio.foundation.layout.ThemeColor;
import com.zenrolio.foundation.layout.ValueSupplier;
import com.zenrolio.foundation.layout.ViewElement;
import com.zenrolio.foundation.layout.Visibility;
import com.zenrolio.foundation.util.functions.ValueAction;

import java.util.Map;
import java.util.WeakHashMap;

public class ImageControlFactory implements ElementFactory
{
	private final Context context;
	private final ThemedViewFactory source;
	private final LifecycleEvents provider;
	/**
	 * Weak keys let a node's registry disappear once the node itself is unreachable.
	 */
	private final Map controls;
	private final DelayedResourceLoader requestHandler;

	public ImageControlFactory(Context context, ThemedViewFactory provider, ValueAction callback, PriorityPolicy priorityPolicy, LifecycleEvents eventProvider)
	{
		this.context = context;
		controls = new WeakHashMap();
		source = provider;
		requestHandler = new DelayedResourceLoader(callback, priorityPolicy,
				null, new TaskScheduler(new TaskExecutor()));
		this.provider = eventProvider;
	}
	public void start()
	{
		requestHandler.start();
	}

	@Override
	public void reset()
	{
		requestHandler.pause();
	}

	@Override
	public void attachRateAction(LayoutNode node, RateAction action)
	{
		// Any image loads this starts run at Normal priority.
		applyRateAction(node, action, Priority.Normal);
	}

	@Override
	public ViewElement createElement(NamedResource resource, ThemeColor color)
	{
		return createNamedElement(resource, color, null);
	}

	@Override
	public ViewElement createNamedElement(NamedResource resource, ThemeColor color, String name)
	{
		// The new label gets its typeface and color bound and, when the name is non-null, its view
		// id set.
		return setupElement(new TextLabel(context, name), resource, color, name);
	}

	@Override
	public LayoutView createBackground(ThemeColor color)
	{
		return (LayoutView) createTinted(color);
	}

	@Override
	public LayoutView createDefault()
	{
		return ImageContainer.createWithVisibility(context, provider, ImageView.ScaleType.FIT_XY, Visibility.VISIBLE);
	}

	/**
	 * The three image factories differ only in priority and visibility; the other two fix them at
	 * Normal and VISIBLE.
	 */
	@Override
	public LayoutView createImageElement(ResourceKey imageName, FitMode scaleMode)
	{
		return applyImage(ImageContainer.createWithVisibility(context, provider,
				toScaleType(scaleMode), Visibility.VISIBLE), imageName, Priority.Normal);
	}

	@Override
	public LayoutView createPrioritizedImage(ResourceKey imageName, FitMode scaleMode, Priority priority)
	{
		return applyImage(ImageContainer.createWithVisibility(context, provider,
				toScaleType(scaleMode), Visibility.VISIBLE), imageName, priority);
	}

	@Override
	public LayoutView createOptionedImage(ResourceKey imageName, FitMode scaleMode, Visibility visibility)
	{
		return applyImage(ImageContainer.createWithVisibility(context, provider,
				toScaleType(scaleMode), visibility), imageName, Priority.Normal);
	}

	@Override
	public LayoutView createHorizontalImageView(ResourceKey imageName, FitMode.HorizontalFitMode mode)
	{
		return applyImage(FittedImageView.create(context, provider, mode), imageName,
				Priority.Normal);
	}

	@Override
	public LayoutScreen createButtonView(RateAction rateAction, FitMode scaleMode, Priority priority)
	{
		ImageContainerView container = new ImageContainerView(context, provider, toScaleType(scaleMode));
		// The primary state becomes the container's background and is loaded only when the action
		// supplies a first choice; the foreground, secondary state follows through
		// applyRateAction.
		PrimaryStateDrawable state = primaryStateFor(container);
		state.setSource(rateAction);
		if (state.hasDrawable())
			state.apply(createStateDrawable(state, priority, true));
		applyRateAction(container, rateAction, priority);
		return container;
	}

	@Override
	public LayoutNode createTinted(ThemeColor color)
	{
		ImageContainer imageContainer = ImageContainer.create(context, provider);
		attachBackground(imageContainer, color);
		return imageContainer;
	}

	@Override
	public PaintTarget getRoot()
	{
		return new ListPanel(this);
	}

	@Override
	public LayoutNode createSpacer(float space)
	{
		return new ScrollContainer(context, space, provider);
	}

	@Override
	public LayoutView createBlank( boolean cursorHandCompat)
	{
		return new InteractiveView(context, cursorHandCompat, provider);
	}

	@Override
	public LayoutNode createWrapper(boolean cursorHandCompat, LayoutNode control)
	{
		// The control's tag must be a View; the overlay is shown, then laid out at the origin with
		// that view's current width and height.
		View view = (View) control.getTag();
		AnchoredOverlay overlay = new AnchoredOverlay(view, cursorHandCompat);
		overlay.show();
		((View) overlay.getTag()).layout(0, 0, view.getWidth(), view.getHeight());
		return overlay;
	}

	@Override
	public void attachBackground(LayoutNode control, ThemeColor color)
	{
		WeakBackgroundCallback background = backgroundCallbackFor(control);
		background.setBinding(color);
		// Applied at once, not through the delayed loader.
		background.refresh();
	}

	@Override
	public String resolveString(TextFormat stringSource)
	{
		return source.resolveText(stringSource);
	}

	public Context getContext()
	{
		return context;
	}

	private LayoutView applyImage(ImageContainer container, ResourceKey imageName, Priority priority)
	{
		// Unsupported keys leave the container with neither an image nor an id.
		if (source.isDrawableSupported(imageName))
		{
			final WeakImageDrawableTarget target = drawableTargetFor(container);
			target.setBinding(imageName);
			// The supplier resolves the drawable and the action hands it to the target; the loader
			// decides when each runs, so the image can arrive after this method returns.
			requestHandler.load(new ValueSupplier()
			{
				@Override
				public Object get()
				{
					return loadDrawable();
				}

				public Drawable loadDrawable()
				{
					return target.getDrawable();
				}
			}, new ValueAction()
			{
				@Override
				public void invoke(Object result)
				{
					applyResult((Drawable) result);
				}
				public void applyResult(Drawable image)
				{
					target.applyDrawable(image);
				}
			}, ImageViewKind.ImageView, priority);
			// The id is set here, independent of when the load finishes.
			applyViewId(container, source.resolveIdentifier(imageName));
		}
		return container;
	}

	/**
	 * Returns the node's single PrimaryStateDrawable, creating and registering it on first use;
	 * the next four helpers follow the same pattern for their own component classes.
	 */
	private PrimaryStateDrawable primaryStateFor(ImageContainerView container)
	{
		ComponentRegistry registry = registryFor(container);
		PrimaryStateDrawable sd = (PrimaryStateDrawable) registry.findComponent(PrimaryStateDrawable.class);
		if (sd == null)
		{
			sd = new PrimaryStateDrawable(source, container);
			registry.addComponent(sd);
		}
		return sd;
	}

	private SecondaryStateDrawable secondaryStateFor(ImageContainerView container)
	{
		ComponentRegistry registry = registryFor(container);
		SecondaryStateDrawable sd = (SecondaryStateDrawable) registry.findComponent(SecondaryStateDrawable.class);
		if (sd == null)
		{
			sd = new SecondaryStateDrawable(source, container);
			registry.addComponent(sd);
		}
		return sd;
	}

	private WeakImageDrawableTarget drawableTargetFor(LayoutNode element)
	{
		ComponentRegistry registry = registryFor(element);
		WeakImageDrawableTarget target = (WeakImageDrawableTarget) registry.findComponent(WeakImageDrawableTarget.class);
		if (target == null)
		{
			target = new WeakImageDrawableTarget(source, (ImageView) element.getTag());
			registry.addComponent(target);
		}
		return target;
	}

	private WeakIntCallback intCallbackFor(ViewElement element)
	{
		ComponentRegistry registry = registryFor(element);
		WeakIntCallback callback = (WeakIntCallback) registry.findComponent(WeakIntCallback.class);
		if (callback == null)
		{
			callback = new WeakIntCallback(source, element);
			registry.addComponent(callback);
		}
		return callback;
	}

	private WeakBackgroundCallback backgroundCallbackFor(LayoutNode control)
	{
		ComponentRegistry registry = registryFor(control);
		WeakBackgroundCallback callback = (WeakBackgroundCallback) registry.findComponent(WeakBackgroundCallback.class);
		if (callback == null)
		{
			callback = new WeakBackgroundCallback(source, control);
			registry.addComponent(callback);
		}
		return callback;
	}

	private WeakTypefaceCallback typefaceCallbackFor(ViewElement element)
	{
		ComponentRegistry registry = registryFor(element);
		WeakTypefaceCallback callback = (WeakTypefaceCallback) registry.findComponent(WeakTypefaceCallback.class);
		if (callback == null)
		{
			callback = new WeakTypefaceCallback(source, element);
			registry.addComponent(callback);
		}
		return callback;
	}

	private ComponentRegistry registryFor(LayoutNode key)
	{
		ComponentRegistry registry = (ComponentRegistry) controls.get(key);
		// Created lazily, so nodes that never get a binding take no map entry.
		if (registry == null)
		{
			registry = new ComponentRegistry();
			controls.put(key, registry);
		}
		return registry;
	}

	private void applyRateAction(LayoutNode control, RateAction rateAction, Priority priority)
	{
		// A tag that is not an ImageView fails the cast with ClassCastException before the null
		// check is reached.
		ImageView view = (ImageView) control.getTag();
		if (view == null)
		{
			throw new UnsupportedOperationException("Invalid control type passed in.");
		}
		else
		{
			String name = rateAction.getName();
			// When the control's name already equals the action's name nothing changes; otherwise
			// the secondary state is rebound and loaded, and the name becomes the view id. The
			// control must be an ImageContainerView for the cast to succeed.
			if (!control.getName().equals(name))
			{
				SecondaryStateDrawable state = secondaryStateFor((ImageContainerView) control);
				state.setSource(rateAction);
				state.apply(createStateDrawable(state, priority, false));
				applyIdentifier(control, name);
			}
		}
	}

	private ViewElement setupElement(ViewElement element, NamedResource resource, ThemeColor color, String name)
	{
		WeakTypefaceCallback callback = typefaceCallbackFor(element);
		callback.setBinding(resource);
		callback.refresh();
		WeakIntCallback colorCallback = intCallbackFor(element);
		colorCallback.setBinding(color);
		colorCallback.refresh();
		applyIdentifier(element, name);
		return element;
	}

	private void applyIdentifier(LayoutNode element, String name)
	{
		// A null name leaves the current id unchanged.
		if (name != null)
			applyViewId(element, source.getIdentifier(name));
	}

	private void applyViewId(LayoutNode element, int id)
	{
		View view = (View) element.getTag();
		if (view != null)
			view.setId(id);
	}

	private Drawable createStateDrawable(final StateDrawable state, Priority priority, boolean forImageView)
	{
		// Returned empty; the loads below fill it in later.
		final StateListDrawable stateDrawable = new StateListDrawable();
		// createButtonView passes true and gets BackgroundImageView and
		// BackgroundPressedImageView; applyRateAction passes false and gets ImageView and
		// PressedImageView.
		ImageViewKind imageViewKind = forImageView ? ImageViewKind.BackgroundImageView : ImageViewKind.ImageView;
		requestHandler.load(new ValueSupplier()
		{
			@Override
			public Object get()
			{
				return loadDrawable();
			}

			public Drawable loadDrawable()
			{
				return state.getNormalDrawable();
			}
		}, new ValueAction()
		{
			@Override
			public void invoke(Object result)
			{
				applyResult((Drawable) result);
			}
			public void applyResult(Drawable image)
			{
				// The same drawable instance is applied that the pressed load adds to, so a
				// pressed image ends up in what the view shows whether it arrives before or after
				// this.
				state.addNormalState(stateDrawable, image);
				state.apply(stateDrawable);
			}
		}, imageViewKind, priority);
		// The pressed load starts only when the state has a pressed spec, and its action adds to
		// the shared drawable without calling apply.
		if (state.hasPressedState())
		{
			imageViewKind = forImageView ? ImageViewKind.BackgroundPressedImageView : ImageViewKind.PressedImageView;
			requestHandler.load(new ValueSupplier()
			{
				@Override
				public Object get()
				{
					return loadDrawable();
				}

				public Drawable loadDrawable()
				{
					return state.getPressedDrawable();
				}
			}, new ValueAction()
			{
				@Override
				public void invoke(Object result)
				{
					applyResult((Drawable) result);
				}
				public void applyResult(Drawable image)
				{
					state.addPressedState(stateDrawable, image);
				}
			}, imageViewKind, priority);
		}
		return stateDrawable;
	}

	@Override
	public Object loadImage(ResourceKey key)
	{
		return source.resolveDrawable(key);
	}

	@Override
	public void flush()
	{
		source.clearCache();
		// Only nodes still held by the weak map are refreshed.
		for (Object obj : controls.values())
		{
			ComponentRegistry registry = (ComponentRegistry) obj;
			registry.refreshAll();
		}
	}

	private ImageView.ScaleType toScaleType(FitMode mode)
	{
		ImageView.ScaleType scaleType;
		// Only the four fit modes below are handled; any other value throws, and a null mode
		// throws NullPointerException from the switch.
		switch (mode)
		{
			case FitXy:
				scaleType = ImageView.ScaleType.FIT_XY;
				break;
			case FitEnd:
				scaleType = ImageView.ScaleType.FIT_END;
				break;
			case FitCenter:
				scaleType = ImageView.ScaleType.FIT_CENTER;
				break;
			case FitStart:
				scaleType = ImageView.ScaleType.FIT_START;
				break;
			default:
				throw new UnsupportedOperationException("Unexpected ScaleMode");
		}
		return scaleType;
	}
	@Override
	public LifecycleEvents getRenderer()
	{
		return provider;
	}

	public void release()
	{
		requestHandler.shutdown();
	}
}
