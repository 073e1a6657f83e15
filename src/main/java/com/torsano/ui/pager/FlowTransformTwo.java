/*
 * Wraps an upstream flow so that each collect call routes every upstream value through a new
 * FlowTransformTwoCollector built around the caller's collector.
 */
package com.torsano.ui.pager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class FlowTransformTwo implements Flow {
    public final Flow upstream;

    public FlowTransformTwo(Flow upstream) {
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result = this.upstream.collect(new FlowTransformTwoCollector(collector), continuation);
        // If upstream collection suspended, its marker is handed back unchanged so the caller's
        // continuation resumes later. Otherwise the result is Unit.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
