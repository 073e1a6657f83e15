/*
 * Exposes a MutableStateFlow as a plain Flow. Each collect call builds a new
 * SharedStateFlowPairCollector from the caller's collector and the stored PagerStateHolder, and
 * the state flow emits its current value and later updates into it.
 */
package com.torsano.ui.pager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class SharedStateFlowPair implements Flow {
    public final MutableStateFlow stateFlow;
    public final PagerStateHolder helper;

    public SharedStateFlowPair(MutableStateFlow stateFlow, PagerStateHolder helper) {
        this.stateFlow = stateFlow;
        this.helper = helper;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // Every collector created here receives the same PagerStateHolder, so all collections of
        // this flow share it.
        Object result = this.stateFlow.collect(new SharedStateFlowPairCollector(collector, this.helper), continuation);
        // COROUTINE_SUSPENDED is returned unchanged so the caller's continuation resumes later.
        // Otherwise Unit is returned.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
