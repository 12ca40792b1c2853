/*
 * Nine anchor positions for AlignedLayout; copyValues hands out a fresh copy of them.
 */
package com.zenrolio.foundation.layout;

public enum Alignment {
  TopLeft,
  TopCenter,
  TopRight,
  CenterLeft,
  Center,
  CenterRight,
  BottomLeft,
  BottomCenter,
  BottomRight;

  public static Alignment[] copyValues() {
    return (Alignment[]) values().clone();
  }
}
