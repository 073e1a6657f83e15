/*
 * Builds an int table at class load, indexed by ShareMethod ordinal, for switches over that enum.
 * Slot 0 holds case label 1, and every other slot stays 0, the no-match value. A NoSuchFieldError
 * inside the try block is swallowed, which leaves slot 0 at 0.
 */
package com.torsano.ui.pager;

import com.torsano.domain.settings.entities.ShareMethod;

// Ordinal lookup table for switch statements over ShareMethod.
public abstract class ShareMethodSwitchMap {
  public static final int[] $SwitchMap$com$storyteller$domain$settings$entities$ShareMethod;

  static {
    int[] shareMethodMap = new int[ShareMethod.values().length];
    try {
      ShareMethod.Companion companion = ShareMethod.Companion;
      shareMethodMap[0] = 1;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$storyteller$domain$settings$entities$ShareMethod = shareMethodMap;
  }
}
