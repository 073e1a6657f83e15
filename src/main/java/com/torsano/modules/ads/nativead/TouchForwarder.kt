/*
 * Passes each touch event it receives straight to the wrapped group through normal dispatch.
 */
package com.torsano.modules.ads.nativead

import android.view.MotionEvent
import android.view.ViewGroup

class TouchForwarder(
    val group: ViewGroup
) : (MotionEvent) -> Unit {
    override fun invoke(motionEvent: MotionEvent) {
        group.dispatchTouchEvent(motionEvent)
    }
}
