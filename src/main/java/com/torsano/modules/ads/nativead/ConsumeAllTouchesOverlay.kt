/*
 * Touch handler that returns true for every event, marking each touch consumed.
 */
package com.torsano.modules.ads.nativead

import android.view.MotionEvent

internal object ConsumeAllTouchesOverlay : (MotionEvent) -> Boolean {
    override fun invoke(event: MotionEvent) = true
}
