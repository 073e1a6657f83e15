/*
 * Layers a second collector over a PageCollectFlow: values go from its source through a
 * PageCollectCollector, then a PageFlowWrapperCollector, then the caller.
 */
package com.torsano.ui.pager.pages;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class PageFlowWrapper implements Flow {

    public final PageCollectFlow source;

    public PageFlowWrapper(PageCollectFlow source) {
        this.source = source;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // The PageFlowWrapperCollector is created per collection and becomes the inner collector
        // of PageCollectFlow's own wrapper.
        Object o = this.source.collect(new PageFlowWrapperCollector(collector), continuation);
        return o == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? o : Unit.INSTANCE;
    }
}
