package com.torsano.ui.workarounds

import androidx.viewpager2.widget.ViewPager2

/**
 * A pager keeps its adapter (and the adapter its fragments or pages) after its screen is gone
 * unless the adapter is taken off.
 */
object ViewPagerWorkarounds {
    fun release(pager: ViewPager2) {
        pager.adapter = null
    }
}

/** The activity's version of [ViewPagerWorkarounds.release]. */
object ViewPagerLeakWorkaround {
    fun clear(pager: ViewPager2) = ViewPagerWorkarounds.release(pager)
}
