/*
 * Exposes a MutableStateFlow as a Flow whose values pass through a FilteringFlowCollector built
 * from the caller's collector and the StoryViewModel. A new wrapper is created for each collect.
 * The suspension marker is passed back while waiting, and Unit is returned otherwise.
 */
package com.torsano.ui.pager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ValueStateFlow implements Flow {
  public final MutableStateFlow flow;
  public final StoryViewModel source;
  public ValueStateFlow(MutableStateFlow flow, StoryViewModel source) { this.flow = flow; this.source = source; }
  @Override public final Object collect(FlowCollector c, Continuation k) { Object result = flow.collect(new FilteringFlowCollector(c, source), k); return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE; }
}
