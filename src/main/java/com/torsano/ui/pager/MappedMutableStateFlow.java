/*
 * Presents a MutableStateFlow as a read-only Flow by routing each value through a
 * StateCollectorFiltered wrapper around the caller's collector. The wrapper is created fresh on
 * every collect, so concurrent collectors do not share collector state.
 */
package com.torsano.ui.pager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class MappedMutableStateFlow implements Flow {
  public final MutableStateFlow flow;
  
  public MappedMutableStateFlow(MutableStateFlow flow) {
    this.flow = flow;
  }
  
  @Override
  public final Object collect(FlowCollector collector, Continuation continuation) {
    // A state flow's collect does not complete normally. This call therefore runs until the
    // collecting coroutine is cancelled, and it returns the marker while it is suspended.
    Object result = this.flow.collect(new StateCollectorFiltered(collector), continuation);
    return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
  }
}
