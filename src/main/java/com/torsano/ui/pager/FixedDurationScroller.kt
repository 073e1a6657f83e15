/*
 * A Scroller with a decelerating interpolator whose scrolls always last the duration given to its
 * constructor.
 */
package com.torsano.ui.pager

import android.content.Context
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller

class FixedDurationScroller(context: Context, private val duration: Int) :
    Scroller(context, DecelerateInterpolator(), false) {
    /**
     * The caller's duration argument is ignored in favour of this.duration, and the four-argument
     * overload below uses it as well.
     */
    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, this.duration)
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
        super.startScroll(startX, startY, dx, dy, this.duration)
    }
}
