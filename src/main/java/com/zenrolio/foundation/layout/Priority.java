/*
 * Urgency levels numbered from 0 for Immediate to 4 for VeryLow.
 */
package com.zenrolio.foundation.layout;

public enum Priority {
  Immediate(0),
  High(1),
  Normal(2),
  Low(3),
  VeryLow(4);

  private final int level;

  public static Priority[] copyValues() {
    return (Priority[]) values().clone();
  }

  private Priority(int level) {
    this.level = level;
  }
}
