/*
 * Wraps a StateFlow so each value goes through a ClipIdFilterCollector, which receives the
 * downstream collector and the ClipPagerFragment2. A new filter collector is created for every
 * collect. Because a state flow's collect never returns normally, collection lasts until the
 * coroutine is cancelled, with the suspension marker returned meanwhile.
 */
package com.torsano.ui.pager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

public final class StateFlowProjection implements Flow {
  public final StateFlow flow;
  public final ClipPagerFragment2 mapper;
  
  public StateFlowProjection(StateFlow flow, ClipPagerFragment2 mapper) {
    this.flow = flow;
    this.mapper = mapper;
  }
  
  @Override
  public final Object collect(FlowCollector collector, Continuation continuation) {
    Object result = this.flow.collect(new ClipIdFilterCollector(collector, this.mapper), continuation);
    return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
  }
}
