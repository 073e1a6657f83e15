/*
 * Disposable-effect result that, when Compose disposes the effect, detaches two ClickDebouncer
 * listeners from an ActionCallback. It removes exactly the two objects given to the constructor,
 * so callers must pass the instances they registered.
 */
package com.torsano.cliprefactoring.presentation.clip.tabs;

import androidx.compose.runtime.DisposableEffectResult;

import com.torsano.ui.util.ActionCallback;
import com.torsano.ui.util.ClickDebouncer;

public final class ListenerCleanup implements DisposableEffectResult {

    public final ActionCallback gestureManager;
    public final ClickDebouncer $onResume;
    public final ClickDebouncer $onPause;

    public ListenerCleanup(ActionCallback gestureManager, ClickDebouncer onResume, ClickDebouncer onPause) {
        this.gestureManager = gestureManager;
        $onResume = onResume;
        $onPause = onPause;
    }

    @Override
    public final void dispose() {
        // With a null callback nothing was attached, so dispose does nothing rather than throwing.
        if (gestureManager != null) {
            gestureManager.removeListener($onResume);
            gestureManager.removeListener($onPause);
        }
    }
}
