/*
 * Disposable-effect result pairing one ActionCallback with one ClickDebouncer, which it
 * unregisters when the effect is disposed.
 */
package com.torsano.ui.pager.components.playerActions;

import androidx.compose.runtime.DisposableEffectResult;

import com.torsano.ui.util.ActionCallback;
import com.torsano.ui.util.ClickDebouncer;

public final class PlayerActionDisposable implements DisposableEffectResult {

    public final ActionCallback listener;
    public final ClickDebouncer clip;

    public PlayerActionDisposable(ActionCallback listener, ClickDebouncer clip) {
        this.listener = listener;
        this.clip = clip;
    }

    @Override
    public void dispose() {
        // Guards against a null listener, so dispose never calls unregister without one; the clip
        // is not checked.
        if (this.listener != null) {
            this.listener.unregister(this.clip);
        }
    }
}
