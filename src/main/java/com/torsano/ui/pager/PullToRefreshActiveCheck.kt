/*
 * True unless the parent's ptrLevel is exactly 0f; a missing parent or level also gives true.
 */
package com.torsano.ui.pager

internal class PullToRefreshActiveCheck(private val fragment: ClipPagerFragment2) : () -> Boolean {
    override fun invoke(): Boolean {
        return fragment.parentStoryFragment()?.ptrLevel?.value != 0f
    }
}
