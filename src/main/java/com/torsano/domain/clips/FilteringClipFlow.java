/*
 * Exposes a state flow as a flow whose collectors receive values through a FilteringCollector
 * built with the stored query.
 */
package com.torsano.domain.clips;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class FilteringClipFlow implements Flow {
    public final MutableStateFlow stateFlow;
    public final String query;

    public FilteringClipFlow(MutableStateFlow stateFlow, String query) {
        this.stateFlow = stateFlow;
        this.query = query;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result = this.stateFlow.collect(new FilteringCollector(collector, query), continuation);
        // If the delegated collect suspends, this returns the suspension marker unchanged so the
        // caller suspends too. Otherwise collection finished without suspending, and Unit is
        // returned.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
