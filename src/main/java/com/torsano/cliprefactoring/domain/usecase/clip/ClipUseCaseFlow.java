/*
 * Wraps a StateFlow so that each collection sends values through a new ClipStateCollector placed
 * around the downstream collector. That wrapper shapes what the downstream collector sees.
 */
package com.torsano.cliprefactoring.domain.usecase.clip;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

public final class ClipUseCaseFlow implements Flow {
    public final StateFlow stateFlow;

    public ClipUseCaseFlow(StateFlow stateFlow) {
        this.stateFlow = stateFlow;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result = this.stateFlow.collect(new ClipStateCollector(collector), continuation);
        // Returns the suspension marker so the caller can resume later; any other outcome becomes
        // Unit.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
