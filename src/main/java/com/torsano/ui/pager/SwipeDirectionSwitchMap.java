/*
 * Builds an int table at class load, indexed by SwipeDirection ordinal; slot 0 gets case label 1
 * and all others stay 0. Reading SwipeDirection.LEFT inside the try means a missing constant
 * raises NoSuchFieldError, which is caught before the write, so slot 0 stays 0.
 */
package com.torsano.ui.pager;

import com.torsano.ui.pager.gestures.SwipeDirection;

// Ordinal lookup table for switch statements over SwipeDirection.
public abstract class SwipeDirectionSwitchMap {
  public static final int[] $SwitchMap$com$storyteller$ui$pager$gestures$SwipeDirection;

  static {
    int[] directionMap = new int[SwipeDirection.values().length];
    try {
      SwipeDirection direction = SwipeDirection.LEFT;
      directionMap[0] = 1;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$storyteller$ui$pager$gestures$SwipeDirection = directionMap;
  }
}
