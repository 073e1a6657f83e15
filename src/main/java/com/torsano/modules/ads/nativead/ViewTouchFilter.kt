/*
 * Reports whether a touch falls inside the AdChoices container's visible area on screen, testing a
 * copy so the caller's event stays unchanged.
 */
package com.torsano.modules.ads.nativead

import android.graphics.Rect
import android.view.MotionEvent
import com.torsano.modules.ads.binding.ClipNativeAdBinding

class ViewTouchFilter(
    val binding: ClipNativeAdBinding
) : (MotionEvent) -> Boolean {
    override fun invoke(motionEvent: MotionEvent): Boolean {
        val tapRect = Rect()
        binding.adChoicesContainer.getHitRect(tapRect)

        // The copy is moved to its raw coordinates for the test and recycled once the result is
        // known.
        val sequence = MotionEvent.obtain(motionEvent)
        binding.adChoicesContainer.getGlobalVisibleRect(tapRect)
        // MotionEvent Y can be raw, so compare with raw Y
        sequence.setLocation(sequence.rawX, sequence.rawY)
        val hasTouch = tapRect.contains(sequence.x.toInt(), sequence.y.toInt())
        sequence.recycle()
        return hasTouch
    }
}
