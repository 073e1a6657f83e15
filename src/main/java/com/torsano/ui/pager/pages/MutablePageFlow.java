/*
 * Exposes a MutableStateFlow as a plain Flow; each collection wraps the caller's collector in a
 * new MutablePageCollector that sees every value first.
 */
package com.torsano.ui.pager.pages;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class MutablePageFlow implements Flow {

    public final MutableStateFlow source;

    public MutablePageFlow(MutableStateFlow source) {
        this.source = source;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object o = this.source.collect(new MutablePageCollector(collector), continuation);
        // A suspended collection returns the marker unchanged; anything else becomes Unit.
        return o == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? o : Unit.INSTANCE;
    }
}
