/*
 * Adapts a ClipStateFlow into a Flow. Each collect call subscribes to the clips with a new
 * CacheClipsCollector that wraps the caller's collector, so clip values reach the caller only
 * through that wrapper.
 */
package com.torsano.ui.pager;

import com.torsano.cache.clips.ClipStateFlow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class CacheClipsFlow implements Flow {
    public final ClipStateFlow clips;

    public CacheClipsFlow(ClipStateFlow clipStateFlow) {
        this.clips = clipStateFlow;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result = this.clips.collect(new CacheClipsCollector(collector), continuation);
        // A COROUTINE_SUSPENDED result is passed back unchanged so the caller's continuation
        // resumes later. Any other result is replaced by Unit.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
