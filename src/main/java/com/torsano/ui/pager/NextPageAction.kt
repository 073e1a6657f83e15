/*
 * Smoothly scrolls the pager to the item after the current one, reading currentItem at the moment
 * of the call.
 */
package com.torsano.ui.pager

import androidx.viewpager2.widget.ViewPager2

class NextPageAction(
    private val pager: ViewPager2,
) : () -> Unit {
    override
    fun invoke() {
        pager.setCurrentItem(
            /* item = */
            pager.currentItem + 1,
            /* smoothScroll = */
            true
        )
    }
}
