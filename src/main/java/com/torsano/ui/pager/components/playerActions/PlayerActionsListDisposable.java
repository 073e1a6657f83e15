/*
 * Disposable-effect result that passes a whole list to ActionCallback.unregister in a single call
 * when disposed.
 */
package com.torsano.ui.pager.components.playerActions;

import androidx.compose.runtime.DisposableEffectResult;

import com.torsano.ui.util.ActionCallback;

import java.util.List;

public final class PlayerActionsListDisposable implements DisposableEffectResult {

    public final ActionCallback listener;
    public final List clips;

    public PlayerActionsListDisposable(ActionCallback listener, List clips) {
        this.listener = listener;
        this.clips = clips;
    }

    @Override
    public void dispose() {
        // Skipped when the listener is null; the list goes over as-is, whether empty or not, not
        // element by element.
        if (this.listener != null) {
            this.listener.unregister(this.clips);
        }
    }
}
