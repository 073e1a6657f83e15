/*
 * Wraps an upstream flow. Each collect call wraps the caller's collector in a new
 * TrueOnlyFlowCollector and collects the upstream with it, so every upstream value goes to that
 * wrapper first.
 */
package com.torsano.ui.pager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class FlowFilter implements Flow {
    public final Flow upstream;

    public FlowFilter(Flow upstream) {
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result = this.upstream.collect(new TrueOnlyFlowCollector(collector), continuation);
        // The suspension marker is returned unchanged so the caller's continuation can resume
        // later. Otherwise Unit signals that collection finished.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
