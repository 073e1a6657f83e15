/*
 * Flow wrapper that collects its upstream through a ClipChangeMapper built from the caller's
 * collector and a ClipAnalyticsTracker2.
 */
package com.torsano.domain.usecases.analytics;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class TrackedFlow<T> implements Flow<T> {
    public final Flow<T> upstream;
    public final ClipAnalyticsTracker2 mapper;

    public TrackedFlow(Flow<T> upstream, ClipAnalyticsTracker2 mapper) {
        this.upstream = upstream;
        this.mapper = mapper;
    }

    @Override
    public final Object collect(FlowCollector<? super T> collector, Continuation<? super Unit> continuation) {
        // A fresh ClipChangeMapper wraps each collector, while every one of them gets the same
        // ClipAnalyticsTracker2; a suspension marker is returned as is, and any other result
        // becomes Unit.
        Object result = upstream.collect(
                new ClipChangeMapper(collector, mapper),
                continuation
        );
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED()
                ? result
                : Unit.INSTANCE;

    }
}
