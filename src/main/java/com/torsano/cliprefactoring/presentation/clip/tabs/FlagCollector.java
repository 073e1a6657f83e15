/*
 * Collects Boolean values from a flow and writes each one into the view model's global mute state.
 * It tracks a mute event only when the new value differs from the value stored before the write.
 * Each emission finishes at once without suspending.
 */
package com.torsano.cliprefactoring.presentation.clip.tabs;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class FlagCollector implements FlowCollector {

    public final ClipTabsViewModel viewModel;

    public FlagCollector(ClipTabsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object p1, Continuation p2) {
        // A non-Boolean emission fails here with ClassCastException, and a null one fails with
        // NullPointerException when it is unboxed on the next line.
        Boolean muted = (Boolean) p1;
        boolean newMuteState = muted;
        final ClipTabsViewModel target = viewModel;
        // The old value must be read before the write on the next line. Read afterwards, it would
        // always equal the new value and no event would ever be tracked.
        boolean oldMuteState = (Boolean) target.globalMuteStateManager.mutedState.getValue();
        target.globalMuteStateManager.mutedState.setValue(muted);
        // Only report when the mute state actually changed
        if (oldMuteState != newMuteState) {
            target.trackMuteEvent();
        }
        return Unit.INSTANCE;
    }
}
