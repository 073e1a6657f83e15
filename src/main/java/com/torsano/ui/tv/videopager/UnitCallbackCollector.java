/*
 * Runs its callback once per Unit emission, calling it inline and returning without suspending.
 */
package com.torsano.ui.tv.videopager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.FlowCollector;

public final class UnitCallbackCollector implements FlowCollector<kotlin.Unit> {

    public final Function0<Unit> callback;

    public UnitCallbackCollector(Function0<Unit> callback) {
        this.callback = callback;
    }

    @Override
    public Object emit(kotlin.Unit unit, Continuation<? super Unit> continuation) {
        this.callback.invoke();
        return Unit.INSTANCE;
    }
}
