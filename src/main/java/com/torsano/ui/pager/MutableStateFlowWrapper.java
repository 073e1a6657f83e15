/*
 * Gives a MutableStateFlow a Flow view whose values reach the caller through a StateCollector
 * wrapper built for each collect. Suspension is passed through by returning the marker unchanged;
 * any other outcome becomes Unit.
 */
package com.torsano.ui.pager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class MutableStateFlowWrapper implements Flow {
  public final MutableStateFlow flow;
  
  public MutableStateFlowWrapper(MutableStateFlow flow) {
    this.flow = flow;
  }
  
  @Override
  public final Object collect(FlowCollector collector, Continuation continuation) {
    Object result = this.flow.collect(new StateCollector(collector), continuation);
    return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
  }
}
