/*
 * Abstract source of the view objects that layouts are built from. It makes elements for images,
 * spacers, wrappers, buttons for rating actions, backgrounds, and image views with fit modes,
 * priorities or visibility. It also resolves images and strings from keys, attaches actions and
 * backgrounds to existing nodes, and exposes the paint root and the lifecycle events.
 */
package com.zenrolio.foundation.layout;

import com.zenrolio.foundation.binding.core.LifecycleEvents;

public abstract interface ElementFactory {
  public abstract ViewElement createElement(NamedResource image, ThemeColor color);

  public abstract ViewElement createNamedElement(NamedResource image, ThemeColor color, String name);

  public abstract LayoutNode createSpacer(float width);

  public abstract LayoutNode createWrapper(boolean verticalWrapping, LayoutNode view);

  public abstract LayoutScreen createButtonView(RateAction action, FitMode verticalOrientation, Priority priority);

  public abstract LayoutView createBackground(ThemeColor background);

  public abstract LayoutView createHorizontalImageView(ResourceKey image, FitMode.HorizontalFitMode horizontalOrientation);

  public abstract LayoutView createImageElement(com.zenrolio.foundation.layout.ResourceKey image, FitMode horizontalOrientation);

  public abstract LayoutView createPrioritizedImage(ResourceKey image, FitMode verticalOrientation, Priority priority);

  public abstract LayoutView createOptionedImage(ResourceKey image, FitMode verticalOrientation, Visibility visibility);

  public abstract LayoutView createBlank(boolean priority);

  /**
   * Returns a plain Object, so callers must know which concrete image type the implementation
   * produces.
   */
  public abstract Object loadImage(com.zenrolio.foundation.layout.ResourceKey resolvable);

  public abstract String resolveString(TextFormat resolvable);

  public abstract void attachRateAction(LayoutNode node, RateAction action);
  public abstract void attachBackground(LayoutNode run, ThemeColor background);
  public abstract LayoutNode createTinted(ThemeColor phase);

  public abstract void reset();

  public abstract LayoutView createDefault();

  public abstract PaintTarget getRoot();

  public abstract void flush();

  public abstract LifecycleEvents getRenderer();
}
