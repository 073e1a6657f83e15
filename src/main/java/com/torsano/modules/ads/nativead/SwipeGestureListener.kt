/*
 * Classifies a fling into one of four directions from the angle between its start and end points,
 * hands that direction to the swipe predicate and returns the predicate's result; long presses go
 * straight to the long-press handler.
 */
package com.torsano.modules.ads.nativead

import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.atan2

internal class SwipeGestureListener(
    private val onLongPressListener: LongPressHandler,
    private val onSwipeListener: ActionPredicate
) : GestureDetector.SimpleOnGestureListener() {
    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        // Without a start event the fling is left unhandled and false is returned. Example: a
        // purely upward swipe has prev.y − e2.y > 0 and no x change, so atan2 gives π/2; adding π
        // and then 180° gives 450°, and 450 mod 360 is 90°, which is UP.
        e1?.let { prev ->
            (atan2((prev.y - e2.y).toDouble(), (e2.x - prev.x).toDouble()) + Math.PI).let { angleRadians ->
                ((angleRadians * 180.0 / Math.PI + 180.0) % 360.0).let { angle ->

                    val action = when {
                        // The first matching branch wins, and any angle that matches none is LEFT.
                        RangeChecker.isInRange(angle, 45.0f, 135.0f) -> AdTouchAction.UP
                        RangeChecker.isInRange(angle, 0.0f, 45.0f) || RangeChecker.isInRange(angle, 315.0f, 360.0f) -> AdTouchAction.RIGHT
                        RangeChecker.isInRange(angle, 225.0f, 315.0f) -> AdTouchAction.DOWN
                        else -> AdTouchAction.LEFT
                    }

                    return onSwipeListener.invoke(action)
                }
            }
        }

        return false
    }

    override fun onLongPress(e: MotionEvent) {
        onLongPressListener()
    }
}
