/*
 * Presents a StateFlow as a plain Flow by wrapping each caller's collector in a new
 * PagerEventCollector. The inner collect's suspension marker is returned unchanged, and Unit is
 * returned only if the inner collect returns normally.
 */
package com.torsano.ui.pager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

public final class StateFlowWrapper implements Flow {
  public final StateFlow flow;
  
  public StateFlowWrapper(StateFlow flow) {
    this.flow = flow;
  }
  
  @Override
  public final Object collect(FlowCollector collector, Continuation continuation) {
    Object result = this.flow.collect(new PagerEventCollector(collector), continuation);
    return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
  }
}
