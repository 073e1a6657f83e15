/*
 * Exposes a MutableStateFlow as a Flow that feeds each value through a new PageTimestampCollector
 * wrapped around the caller's collector. It returns the suspension marker while suspended, and
 * Unit only if the inner collect returns normally.
 */
package com.torsano.ui.pager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class MutableStateFlowView implements Flow { public final MutableStateFlow flow;
  
  public MutableStateFlowView(MutableStateFlow flow) {
    this.flow = flow;
  }
  
  @Override
  public final Object collect(FlowCollector collector, Continuation continuation) {
    Object result = this.flow.collect(new PageTimestampCollector(collector), continuation);
    return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
  } }
