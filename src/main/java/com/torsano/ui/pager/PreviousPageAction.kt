/*
 * Smoothly scrolls the pager to the item before the current one, reading currentItem at the moment
 * of the call.
 */
package com.torsano.ui.pager

import androidx.viewpager2.widget.ViewPager2

class PreviousPageAction(
    private val pager: ViewPager2,
) : () -> Unit {
    override
    fun invoke() {
        pager.setCurrentItem(
            /* item = */
            pager.currentItem - 1,
            /* smoothScroll = */
            true
        )
    }
}
