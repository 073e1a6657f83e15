/*
 * Exposes a MutableStateFlow as a plain Flow. Each collect call builds a new
 * StateFlowWithHelperCollector from the caller's collector and the stored ClipPagerViewModel3,
 * which then receives the current state and later updates.
 */
package com.torsano.ui.pager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class StateFlowWithHelper implements Flow {
    public final MutableStateFlow stateFlow;
    public final ClipPagerViewModel3 helper;

    public StateFlowWithHelper(MutableStateFlow stateFlow, ClipPagerViewModel3 helper) {
        this.stateFlow = stateFlow;
        this.helper = helper;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // Every StateFlowWithHelperCollector created here receives the same ClipPagerViewModel3
        // instance, so all collections share it.
        Object result = this.stateFlow.collect(new StateFlowWithHelperCollector(collector, this.helper), continuation);
        // A suspended collection returns its marker unchanged so the continuation can resume. Any
        // other result is replaced by Unit.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
