/*
 * Wraps any Flow so that collecting it passes each value through a PageDelegatingCollector built
 * around the caller's collector.
 */
package com.torsano.ui.pager.pages;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class PageDelegatingFlow implements Flow {

    public final Flow source;

    public PageDelegatingFlow(Flow source) {
        this.source = source;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object o = this.source.collect(new PageDelegatingCollector(collector), continuation);
        // The suspension marker is handed back unchanged; any other result is reported as Unit.
        return o == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? o : Unit.INSTANCE;
    }
}
