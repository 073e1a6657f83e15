/*
 * Smooth scroller whose per-pixel scroll time is eight times LinearSmoothScroller's, so a scroll
 * over a given distance lasts eight times longer.
 */
package tech.lanbelix.rushsport.rsp_uirush.views

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

class FastSmoothScroller(context: Context) : LinearSmoothScroller(context) {

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
        return super.calculateSpeedPerPixel(displayMetrics) * 8
    }
}
