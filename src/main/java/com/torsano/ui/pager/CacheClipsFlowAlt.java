/*
 * Adapts a ClipStateFlow into a Flow in the same way, but wraps the caller's collector in a
 * CacheClipsAltCollector instead. Every clip value passes through that wrapper before reaching the
 * caller.
 */
package com.torsano.ui.pager;

import com.torsano.cache.clips.ClipStateFlow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class CacheClipsFlowAlt implements Flow {
    public final ClipStateFlow clips;

    public CacheClipsFlowAlt(ClipStateFlow clipStateFlow) {
        this.clips = clipStateFlow;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result = this.clips.collect(new CacheClipsAltCollector(collector), continuation);
        // Forwarding the suspension marker unchanged lets collection resume later. When collection
        // returns without suspending, Unit is the result.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
