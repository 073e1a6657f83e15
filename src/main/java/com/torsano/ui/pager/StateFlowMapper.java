/*
 * Exposes a StateFlow as a plain Flow. Each collect call passes the current value, and every later
 * change, to a new ClipListMapper that wraps the caller's collector.
 */
package com.torsano.ui.pager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

public final class StateFlowMapper implements Flow {
    public final StateFlow stateFlow;

    public StateFlowMapper(StateFlow stateFlow) {
        this.stateFlow = stateFlow;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result = this.stateFlow.collect(new ClipListMapper(collector), continuation);
        // The suspension marker goes back to the caller unchanged so collection resumes later. A
        // non-suspended completion returns Unit.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
