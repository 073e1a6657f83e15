/*
 * An image view overlay that can let chosen touch events fall through. A caller-supplied predicate
 * is checked for each event, and matching events go to a forwarding callback instead of this view.
 */
package com.torsano.modules.ads.features.nativeads

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView

class CustomOverlay @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {
    var shouldInterceptTouchEvent: ((MotionEvent) -> Boolean)? = null
    var passTouchEventToUnderlyingView: ((MotionEvent) -> Unit)? = null

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // A null predicate counts as false, so by default every event takes normal dispatch.
        if (shouldInterceptTouchEvent?.invoke(event) == true) {
            passTouchEventToUnderlyingView?.invoke(event)
            // Returning false reports the event as unhandled to the parent.
            return false
        }
        return super.dispatchTouchEvent(event)
    }

    override fun performClick(): Boolean {
        super.performClick()
        return true
    }
}
