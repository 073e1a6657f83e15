/*
 * Adapts a MutableSharedFlow into a plain Flow; each collection wraps the caller's collector in a
 * PageCommandCollector that also holds the StoryBaseViewModel.
 */
package com.torsano.ui.pager.pages;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableSharedFlow;

public final class PageCommandFlow implements Flow {

    public final MutableSharedFlow source;
    public final StoryBaseViewModel viewModel;

    public PageCommandFlow(MutableSharedFlow source, StoryBaseViewModel viewModel) {
        this.source = source;
        this.viewModel = viewModel;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object o = this.source.collect(new PageCommandCollector(collector, this.viewModel), continuation);
        // Returning the suspension marker as-is lets the coroutine resume later; a completed
        // collection reports Unit.
        return o == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? o : Unit.INSTANCE;
    }
}
