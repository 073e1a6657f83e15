/*
 * Stacks on a FlowMapper and a ClipPagerViewModel2. Values pass through the FlowMapper's
 * BooleanFlowCollector, then through a new FilteredFlowCollector built from the caller's collector
 * and the view model.
 */
package com.torsano.ui.pager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class FlowWithOwnerMapper implements Flow {
    public final FlowMapper upstream;
    public final ClipPagerViewModel2 owner;

    public FlowWithOwnerMapper(FlowMapper upstream, ClipPagerViewModel2 owner) {
        this.upstream = upstream;
        this.owner = owner;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // Each collect call creates its own FilteredFlowCollector, but every one of them receives
        // the same ClipPagerViewModel2 instance.
        Object result = this.upstream.collect(new FilteredFlowCollector(collector, this.owner), continuation);
        // The suspension marker goes back unchanged so collection can resume. Any completed
        // collection returns Unit.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
