/*
 * Wraps an upstream flow so that each collect call routes every upstream value through a new
 * FlowMapperFiveCollector holding the caller's collector.
 */
package com.torsano.ui.pager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class FlowMapperFive implements Flow {
    public final Flow upstream;

    public FlowMapperFive(Flow upstream) {
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result = this.upstream.collect(new FlowMapperFiveCollector(collector), continuation);
        // Passing the suspension marker through lets the caller's coroutine resume when upstream
        // collection continues. A direct return becomes Unit.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
