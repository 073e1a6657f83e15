/*
 * Adapts a ClipListFlow into a Flow whose values reach the caller only through a
 * FilteredClipsCollector wrapper. A suspended inner collect returns the suspension marker
 * unchanged, so the coroutine machinery resumes the caller; a completed one returns Unit.
 */
package com.torsano.ui.pager;

import com.torsano.cache.clips.ClipListFlow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ClipsFlowFiltered implements Flow {
  public final ClipListFlow store;
  
  public ClipsFlowFiltered(ClipListFlow store) {
    this.store = store;
  }
  
  @Override
  public final Object collect(FlowCollector collector, Continuation continuation) {
    Object result = this.store.collect(new FilteredClipsCollector(collector), continuation);
    return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
  }
}
