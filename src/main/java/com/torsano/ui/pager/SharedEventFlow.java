/*
 * Turns a MutableSharedFlow into a Flow whose values reach the caller through an EventCollector,
 * which also receives the fragment. A shared flow's collect never completes normally, so this
 * collect runs until the collecting coroutine is cancelled and returns the suspension marker while
 * it waits.
 */
package com.torsano.ui.pager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableSharedFlow;

public final class SharedEventFlow implements Flow {
  public final StorytellerClipsFragmentOld fragment;
  public final MutableSharedFlow flow;
  
  public SharedEventFlow(MutableSharedFlow flow, StorytellerClipsFragmentOld fragment) {
    this.flow = flow;
    this.fragment = fragment;
  }
  
  @Override
  public final Object collect(FlowCollector collector, Continuation continuation) {
    Object result = this.flow.collect(new EventCollector(collector, this.fragment), continuation);
    return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
  }
}
