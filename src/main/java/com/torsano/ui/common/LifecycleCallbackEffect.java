/*
 * Compose disposable-effect result that unregisters the given activity lifecycle callbacks from
 * the application when the effect is disposed.
 */
package com.torsano.ui.common;

import android.app.Application;

import androidx.compose.runtime.DisposableEffectResult;

public final class LifecycleCallbackEffect implements DisposableEffectResult {
    public final Application application;
    public final LifecycleCallbacks callbacks;

    public LifecycleCallbackEffect(Application application, LifecycleCallbacks callbacks) {
        this.application = application;
        this.callbacks = callbacks;
    }

    @Override
    public final void dispose() {
        // Only removes the callbacks; this class does nothing else.
        application.unregisterActivityLifecycleCallbacks(callbacks);
    }
}
