/*
 * Single-method interface whose getPtrLevel returns a raw-typed kotlinx StateFlow.
 */
package com.torsano.ui.customviews;

import kotlinx.coroutines.flow.StateFlow;

public interface PtrStateProvider {
  public StateFlow getPtrLevel();
}
