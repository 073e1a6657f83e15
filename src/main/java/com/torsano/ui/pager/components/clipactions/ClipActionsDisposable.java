/*
 * Disposable-effect result that, on dispose, unregisters every ClickDebouncer in a list from one
 * ActionCallback, one call per element.
 */
package com.torsano.ui.pager.components.clipactions;

import androidx.compose.runtime.DisposableEffectResult;

import com.torsano.ui.util.ActionCallback;
import com.torsano.ui.util.ClickDebouncer;

import java.util.List;

public final class ClipActionsDisposable implements DisposableEffectResult {

    public final List disposables;
    public final ActionCallback listener;

    public ClipActionsDisposable(List disposables, ActionCallback listener) {
        this.disposables = disposables;
        this.listener = listener;
    }

    @Override
    public void dispose() {
        // Unchecked cast: an element that is not a ClickDebouncer throws ClassCastException here,
        // and an empty list unregisters nothing.
        for (ClickDebouncer item : (List<ClickDebouncer>) this.disposables) {
            // Checked per element, so a null listener skips every item without failing.
            if (this.listener != null) {
                this.listener.unregister(item);
            }
        }
    }
}
