/*
 * Exposes a MutableStateFlow as a plain Flow. Each collect call wraps the caller's collector in a
 * new FalseOnlyFlowCollector, and the state flow delivers its current value and then later changes
 * to that wrapper.
 */
package com.torsano.ui.pager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class StateFlowAdapter implements Flow {
    public final MutableStateFlow stateFlow;

    public StateFlowAdapter(MutableStateFlow stateFlow) {
        this.stateFlow = stateFlow;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result = this.stateFlow.collect(new FalseOnlyFlowCollector(collector), continuation);
        // Returning the marker unchanged keeps the suspension intact while the state flow waits
        // for updates. Any other result becomes Unit.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
