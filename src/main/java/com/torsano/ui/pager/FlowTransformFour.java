/*
 * Stacks on a FlowTransform. Each upstream value passes through that flow's PageCollector2, then
 * through a new BooleanToUnitCollector, and only then reaches the caller's collector.
 */
package com.torsano.ui.pager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class FlowTransformFour implements Flow {
    public final FlowTransform upstream;

    public FlowTransformFour(FlowTransform flowTransform) {
        this.upstream = flowTransform;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result = this.upstream.collect(new BooleanToUnitCollector(collector), continuation);
        // Returning COROUTINE_SUSPENDED unchanged keeps the suspension intact for the caller.
        // Non-suspended completion is reported as Unit.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
