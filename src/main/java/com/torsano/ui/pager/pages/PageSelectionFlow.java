/*
 * Wraps a StateFlow together with a PagerHostFragment; collecting it feeds each value to a
 * PairTracker holding the caller's collector and that fragment.
 */
package com.torsano.ui.pager.pages;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

public final class PageSelectionFlow implements Flow {

    public final StateFlow source;
    public final PagerHostFragment fragment;

    public PageSelectionFlow(StateFlow source, PagerHostFragment fragment) {
        this.source = source;
        this.fragment = fragment;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // A new PairTracker is built on every collect call, so no collector shares another's
        // PairTracker; only the fragment is common.
        Object o = this.source.collect(new PairTracker(collector, this.fragment), continuation);
        return o == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? o : Unit.INSTANCE;
    }
}
