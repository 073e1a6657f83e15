/*
 * Touch listener for the overlay that forwards each event to the controller's gesture handling. It
 * passes a left-edge click callback and a previous-page click built on it, reusing the shared
 * hide-CTA action.
 */
package com.torsano.modules.ads.nativead

import android.view.GestureDetector
import android.view.MotionEvent
import com.torsano.modules.ads.binding.AdBinding

internal class OverlayTouchHandler(
    private val adRenderer: NativeAdController,
    private val adBinding: AdBinding,
    private val gestureDetector: GestureDetector,
    private val hideCtaAction: HideCtaAction
) : (MotionEvent) -> Boolean {
    override fun invoke(event: MotionEvent): Boolean {
        val leftEdgeHandler = LeftEdgeClickHandler(adRenderer)
        adRenderer.handleGestureEvent(
            adBinding,
            gestureDetector,
            event,
            leftEdgeHandler,
            PreviousPageClick(leftEdgeHandler, adBinding, hideCtaAction)
        )
        // Returns true for every event, whatever the gesture handling did with it.
        return true
    }
}
