/*
 * Exposes a MutableSharedFlow as a plain Flow. Each collect call subscribes to the shared flow
 * with a new ScreenEventFilter that wraps the caller's collector, so values emitted to the shared
 * flow reach the caller only through that filter.
 */
package com.torsano.ui.pager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableSharedFlow;

public final class SharedFlowAdapter implements Flow {
    public final MutableSharedFlow sharedFlow;

    public SharedFlowAdapter(MutableSharedFlow sharedFlow) {
        this.sharedFlow = sharedFlow;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result = this.sharedFlow.collect(new ScreenEventFilter(collector), continuation);
        // The suspension marker is forwarded unchanged so the subscriber's coroutine resumes as
        // new values are emitted. Any other result is mapped to Unit.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
