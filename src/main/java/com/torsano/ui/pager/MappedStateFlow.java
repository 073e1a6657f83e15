/*
 * Wraps a StateFlow so that every collector receives values through a MappedCollector, which is
 * given both the downstream collector and the ClipPagerViewModel3 mapper. One mapper instance is
 * shared by all collections of this flow, while a new MappedCollector is built for each one.
 */
package com.torsano.ui.pager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

public final class MappedStateFlow implements Flow {
  public final StateFlow flow;
  public final ClipPagerViewModel3 mapper;
  
  public MappedStateFlow(StateFlow flow, ClipPagerViewModel3 mapper) {
    this.flow = flow;
    this.mapper = mapper;
  }
  
  @Override
  public final Object collect(FlowCollector collector, Continuation continuation) {
    // The suspension marker must be returned as is. Replacing it with Unit would tell the caller
    // that collection had finished while it was still suspended.
    Object result = this.flow.collect(new MappedCollector(collector, this.mapper), continuation);
    return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
  }
}
