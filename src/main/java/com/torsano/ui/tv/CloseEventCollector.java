/*
 * Finishes the hosting Activity when a CloseRequest arrives on a ScreenEvent flow. Other events
 * are ignored. If the context is not itself an Activity, for example a wrapper around one, the
 * request does nothing. emit returns without suspending.
 */
package com.torsano.ui.tv;

import android.app.Activity;
import android.content.Context;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class CloseEventCollector implements FlowCollector<ScreenEvent> {
    public final Context context;

    public CloseEventCollector(Context context) {
        this.context = context;
    }

    @Override
    public Object emit(ScreenEvent screenEvent, Continuation<? super Unit> continuation) {
        if (screenEvent instanceof CloseRequest) {
            Activity activity = context instanceof Activity ? (Activity) context : null;
            if (activity != null) {
                activity.finish();
            }
        }
        return Unit.INSTANCE;
    }
}
