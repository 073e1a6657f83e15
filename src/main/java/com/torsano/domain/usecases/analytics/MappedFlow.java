/*
 * Flow wrapper that collects its upstream through a MappedFlowCollector that wraps the caller's
 * collector.
 */
package com.torsano.domain.usecases.analytics;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class MappedFlow<A> implements Flow<A> {
    public final Flow<A> upstream;

    public MappedFlow(Flow<A> upstream) {
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector<? super A> collector, Continuation<? super Unit> continuation) {
        Object result = upstream.collect(new MappedFlowCollector(collector), continuation);
        // If upstream collection suspends, the suspension marker is handed back unchanged;
        // otherwise completion is reported as Unit.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
