/*
 * Exposes a MutableStateFlow as a plain Flow whose values pass through a ShouldPlayFilterCollector
 * before reaching the caller's collector. A suspended inner collect yields the suspension marker;
 * otherwise Unit is returned.
 */
package com.torsano.ui.pager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class FilteredStateFlow implements Flow {
  public final MutableStateFlow flow;
  public FilteredStateFlow(MutableStateFlow flow) { this.flow = flow; }
  @Override public final Object collect(FlowCollector c, Continuation k) { Object result = flow.collect(new ShouldPlayFilterCollector(c), k); return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE; }
}
