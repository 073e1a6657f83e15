/*
 * Exposes a SharedFlow as a Flow that passes each value through a StoryIdFilterCollector built
 * from the caller's collector and the StoryFragment. A shared flow's collect never completes
 * normally, so collection lasts until cancellation; while suspended, the marker is handed back
 * unchanged.
 */
package com.torsano.ui.pager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.SharedFlow;

public final class SharedFlowProjection implements Flow {
  public final SharedFlow flow;
  public final StoryFragment viewModel;
  public SharedFlowProjection(SharedFlow flow, StoryFragment viewModel) { this.flow = flow; this.viewModel = viewModel; }
  @Override public final Object collect(FlowCollector c, Continuation k) { Object result = flow.collect(new StoryIdFilterCollector(c, viewModel), k); return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE; }
}
