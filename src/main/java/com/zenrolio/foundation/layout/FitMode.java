/*
 * How FitLayout maps its children's box onto its area; the nested enum holds horizontal variants
 * taken by ElementFactory.
 */
package com.zenrolio.foundation.layout;

public enum FitMode {
  FitXy,
  FitEnd,
  FitCenter,
  FitStart;

  public static FitMode[] copyValues() {
    return (FitMode[]) values().clone();
  }

  public enum HorizontalFitMode {
    FitLeftCenter,
    FitRightCenter;

    public static HorizontalFitMode[] copyValues() {
      return (HorizontalFitMode[]) values().clone();
    }
  }
}
