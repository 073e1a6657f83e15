/*
 * Hit test that reports whether a touch lands inside the AdChoices container's visible area on
 * screen.
 */
package com.torsano.modules.ads.nativead

import android.graphics.Rect
import android.view.MotionEvent
import com.torsano.modules.ads.binding.AdBinding

class ImageTouchFilter(
    val binding: AdBinding,
) : (MotionEvent) -> Boolean {
    override fun invoke(motionEvent: MotionEvent): Boolean {
        val adChoicesRect = Rect()
        // Only the visible part counts, in screen coordinates, so clipped regions never register
        // as hits.
        binding.adChoicesContainer.getGlobalVisibleRect(adChoicesRect)
        // MotionEvent Y can be raw, so compare with raw Y
        return adChoicesRect.contains(motionEvent.rawX.toInt(), motionEvent.rawY.toInt())
    }
}
