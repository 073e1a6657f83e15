/*
 * Disposable-effect result that, on dispose, removes the two ClickDebouncer objects given to its
 * constructor from an ActionCallback, first $listener and then $lifecycleOwner. A null $callbackId
 * makes dispose a no-op.
 */
package com.torsano.cliprefactoring.presentation.clip.tabs;

import androidx.compose.runtime.DisposableEffectResult;

import com.torsano.ui.util.ActionCallback;
import com.torsano.ui.util.ClickDebouncer;

public final class ListenerDisposer implements DisposableEffectResult {

    public final ActionCallback $callbackId;
    public final ClickDebouncer $listener;
    /**
     * Despite its name, this field holds a second ClickDebouncer that is removed just like
     * $listener.
     */
    public final ClickDebouncer $lifecycleOwner;

    public ListenerDisposer(ActionCallback callbackId, ClickDebouncer listener, ClickDebouncer lifecycleOwner) {
        $callbackId = callbackId;
        $listener = listener;
        $lifecycleOwner = lifecycleOwner;
    }

    @Override
    public final void dispose() {
        if ($callbackId != null) {
            $callbackId.removeListener($listener);
            $callbackId.removeListener($lifecycleOwner);
        }
    }
}
