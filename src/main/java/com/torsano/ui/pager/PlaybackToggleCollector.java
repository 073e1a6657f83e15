/*
 * A collector over Boolean values that hides the owner fragment's play button whenever true
 * arrives. False does nothing, so this collector never shows the button again.
 */
package com.torsano.ui.pager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class PlaybackToggleCollector implements FlowCollector {
  public final ClipPagerFragment owner;
  
  public PlaybackToggleCollector(ClipPagerFragment owner) {
    this.owner = owner;
  }
  
  @Override
  public final Object emit(Object item, Continuation continuation) {
    // Unboxing throws NullPointerException on a null item and ClassCastException on a non-Boolean
    // item.
    if ((Boolean) item)
      this.owner.setPlayButtonVisible(false); 
    return Unit.INSTANCE;
  }
}
