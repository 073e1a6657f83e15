/*
 * Wraps a MutableStateFlow together with a StoryPageViewModel; collecting it feeds each value to a
 * PageCollectCollector that holds both the caller's collector and that view model.
 */
package com.torsano.ui.pager.pages;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class PageCollectFlow implements Flow {

    public final MutableStateFlow source;
    public final StoryPageViewModel viewModel;

    public PageCollectFlow(MutableStateFlow source, StoryPageViewModel viewModel) {
        this.source = source;
        this.viewModel = viewModel;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // A fresh PageCollectCollector is built per collect call, so PageFlowWrapper's own
        // collector ends up inside this one.
        Object o = this.source.collect(new PageCollectCollector(collector, this.viewModel), continuation);
        return o == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? o : Unit.INSTANCE;
    }
}
