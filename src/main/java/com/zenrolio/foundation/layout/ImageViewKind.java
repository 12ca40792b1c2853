/*
 * Kinds of image view, plain or background, each with a pressed variant.
 */
package com.zenrolio.foundation.layout;

public enum ImageViewKind {
  BackgroundImageView,
  ImageView,
  BackgroundPressedImageView,
  PressedImageView;

  public static ImageViewKind[] copyValues() {
    return (ImageViewKind[]) values().clone();
  }
}
