/*
 * Exposes a shared MutableStateFlow as a Flow. Every collection goes through a fresh
 * ClipMappingCollector bound to the key given at construction, so that collector decides what each
 * downstream collector receives.
 */
package com.torsano.cache.clips;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ClipStateFlow implements Flow {
    public final MutableStateFlow flow;
    public final String key;

    public ClipStateFlow(MutableStateFlow flow, String key) {
        this.flow = flow;
        this.key = key;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result = this.flow.collect(new ClipMappingCollector(collector, this.key), continuation);
        // The suspension marker is passed through so the coroutine can resume later; any other
        // completion is reported as Unit.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
