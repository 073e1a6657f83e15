/*
 * Exposes a read-only StateFlow as a plain Flow. Each collect call hands the current state, and
 * later changes, to a new StateFlowCollector that wraps the caller's collector.
 */
package com.torsano.ui.pager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

public final class StateFlowCollectorAdapter implements Flow {
    public final StateFlow stateFlow;

    public StateFlowCollectorAdapter(StateFlow stateFlow) {
        this.stateFlow = stateFlow;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result = this.stateFlow.collect(new StateFlowCollector(collector), continuation);
        // If collecting the state flow suspended, the marker is passed back unchanged for later
        // resumption. Otherwise Unit is returned.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
