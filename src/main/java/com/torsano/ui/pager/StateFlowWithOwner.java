/*
 * Exposes a StateFlow as a Flow that routes values through an EqualityFilterCollector tied to the
 * owning ClipPagerFragment. A new wrapper is made for each collect, and collection continues until
 * cancellation, returning the suspension marker while suspended.
 */
package com.torsano.ui.pager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

public final class StateFlowWithOwner implements Flow {
  public final StateFlow flow;
  public final ClipPagerFragment owner;
  public StateFlowWithOwner(StateFlow flow, ClipPagerFragment owner) { this.flow = flow; this.owner = owner; }
  @Override public final Object collect(FlowCollector c, Continuation k) { Object result = flow.collect(new EqualityFilterCollector(c, owner), k); return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE; }
}
