/*
 * Stacks on a FlowFilter. Values pass through the FlowFilter's TrueOnlyFlowCollector, then through
 * a new FlowFilterWrapperCollector, and only then reach the caller's collector.
 */
package com.torsano.ui.pager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class FlowFilterWrapper implements Flow {
    public final FlowFilter upstream;

    public FlowFilterWrapper(FlowFilter flowFilter) {
        this.upstream = flowFilter;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result = this.upstream.collect(new FlowFilterWrapperCollector(collector), continuation);
        // If the upstream suspended, the marker must go back to the coroutine machinery unchanged.
        // A completed collection yields Unit.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
