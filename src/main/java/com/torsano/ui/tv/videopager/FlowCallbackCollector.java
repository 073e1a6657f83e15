/*
 * Runs a no-argument callback once per emitted ViewEvent, ignoring the event's contents. The
 * callback runs inline in emit, so a slow callback holds up the upstream flow.
 */
package com.torsano.ui.tv.videopager;

import com.torsano.ui.customviews.ViewEvent;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.FlowCollector;

public final class FlowCallbackCollector implements FlowCollector<ViewEvent> {

    public final Function0<Unit> callback;

    public FlowCallbackCollector(Function0<Unit> callback) {
        this.callback = callback;
    }

    @Override
    public Object emit(ViewEvent event, Continuation<? super Unit> continuation) {
        this.callback.invoke();
        return Unit.INSTANCE;
    }
}
