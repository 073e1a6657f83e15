/*
 * Wraps an upstream flow together with a StoryFragment. Each collect call builds a new
 * StoryIdFilter from the caller's collector and that fragment, so every upstream value is handled
 * by the filter.
 */
package com.torsano.ui.pager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class FlowWithMapper implements Flow {
    public final Flow upstream;
    public final StoryFragment mapper;

    public FlowWithMapper(Flow upstream, StoryFragment mapper) {
        this.upstream = upstream;
        this.mapper = mapper;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // The same StoryFragment goes to every StoryIdFilter this flow creates, so all collections
        // share it.
        Object result = this.upstream.collect(new StoryIdFilter(collector, this.mapper), continuation);
        // A suspended result is forwarded unchanged. A direct return becomes Unit.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
