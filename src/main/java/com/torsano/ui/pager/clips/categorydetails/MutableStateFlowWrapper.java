/*
 * Turns a MutableStateFlow into a plain Flow whose collection sends each value through a
 * CategoryDetailsCollector wrapped around the caller's collector.
 */
package com.torsano.ui.pager.clips.categorydetails;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class MutableStateFlowWrapper implements Flow {

    public final MutableStateFlow source;

    public MutableStateFlowWrapper(MutableStateFlow source) {
        this.source = source;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // A new CategoryDetailsCollector is built on every collect call, so two collectors never
        // share one wrapper.
        Object o = this.source.collect(new CategoryDetailsCollector(collector), continuation);
        // The suspension marker must be returned unchanged so the coroutine can resume later; any
        // other result is reported as Unit.
        return o == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? o : Unit.INSTANCE;
    }
}
