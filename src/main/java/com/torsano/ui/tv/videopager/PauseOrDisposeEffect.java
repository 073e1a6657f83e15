/*
 * Lifecycle effect result whose pause-or-dispose cleanup invokes the action only if enabled was
 * true at construction. The scope argument is not kept. Because enabled cannot change later,
 * switching it requires a new instance.
 */
package com.torsano.ui.tv.videopager;

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult;
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PauseOrDisposeEffect implements LifecyclePauseOrDisposeEffectResult {

    public final boolean enabled;

    public final Function0<Unit> action;

    public PauseOrDisposeEffect(LifecycleResumePauseEffectScope lifecycleResumePauseEffectScope, boolean enabled, Function0<Unit> action) {
        this.enabled = enabled;
        this.action = action;
    }

    @Override
    public void runPauseOrOnDisposeEffect() {
        if (this.enabled) {
            this.action.invoke();
        }
    }
}
