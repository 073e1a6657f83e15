/*
 * Wraps an upstream flow. Each collect call hands every upstream value to a new
 * BooleanFlowCollector that wraps the caller's collector; FlowWithOwnerMapper builds on top of
 * this.
 */
package com.torsano.ui.pager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class FlowMapper implements Flow {
    public final Flow upstream;

    public FlowMapper(Flow upstream) {
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result = this.upstream.collect(new BooleanFlowCollector(collector), continuation);
        // The COROUTINE_SUSPENDED marker is propagated unchanged so collection resumes later. Any
        // other outcome is reported as Unit.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
