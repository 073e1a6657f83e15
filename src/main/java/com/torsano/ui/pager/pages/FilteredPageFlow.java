/*
 * Wraps a StateFlow so that collecting it routes each emitted value through a
 * FilteredPageCollector built around the caller's collector and the StoryPageViewModel held here.
 */
package com.torsano.ui.pager.pages;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

public final class FilteredPageFlow implements Flow {

    public final StateFlow source;
    public final StoryPageViewModel viewModel;

    public FilteredPageFlow(StateFlow source, StoryPageViewModel viewModel) {
        this.source = source;
        this.viewModel = viewModel;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // Every collect call builds its own FilteredPageCollector; only the view model is shared
        // between collectors.
        Object o = this.source.collect(new FilteredPageCollector(collector, this.viewModel), continuation);
        // Passes the suspension marker through so the caller suspends; otherwise returns Unit.
        return o == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? o : Unit.INSTANCE;
    }
}
