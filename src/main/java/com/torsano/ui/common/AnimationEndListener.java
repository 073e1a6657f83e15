/*
 * Adapts an Android animation listener so that only the end of an animation runs a supplied
 * no-argument callback, while start and repeat events are ignored.
 */
package com.torsano.ui.common;

import android.view.animation.Animation;

import kotlin.jvm.functions.Function0;

public final class AnimationEndListener implements Animation.AnimationListener {
    /**
     * Invoked with no arguments; any value it returns is discarded.
     */
    public final Function0 callback;

    public AnimationEndListener(Function0 callback) {
        this.callback = callback;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // no-op, required based on interface
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        callback.invoke();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        // no-op, required based on interface
    }
}
