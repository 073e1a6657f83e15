/*
 * Wraps a StateFlow and a PagerPageFragment; collecting it routes each value through a
 * PageSortedCollector built from the caller's collector and that fragment.
 */
package com.torsano.ui.pager.pages;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

public final class PageSortedFlow implements Flow {

    public final StateFlow source;
    public final PagerPageFragment fragment;

    public PageSortedFlow(StateFlow source, PagerPageFragment fragment) {
        this.source = source;
        this.fragment = fragment;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // Each collection builds its own PageSortedCollector, while all of them share the same
        // fragment.
        Object o = this.source.collect(new PageSortedCollector(collector, this.fragment), continuation);
        return o == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? o : Unit.INSTANCE;
    }
}
