/*
 * Adapts a ClipListFlow into a kotlinx Flow. Each collect wraps the downstream collector in a new
 * ClipsCollector and collects the store through it. If the inner call suspends, the
 * COROUTINE_SUSPENDED marker is passed back so the caller resumes later; otherwise Unit is
 * returned.
 */
package com.torsano.ui.pager;

import com.torsano.cache.clips.ClipListFlow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ClipsFlow implements Flow {
  public final ClipListFlow store;
  
  public ClipsFlow(ClipListFlow store) {
    this.store = store;
  }
  
  @Override
  public final Object collect(FlowCollector collector, Continuation continuation) {
    Object result = this.store.collect(new ClipsCollector(collector), continuation);
    return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
  }
}
