/*
 * Returns the action buttons of the clips source extracted from the fragment.
 */
package com.torsano.ui.pager

class PagerConfigCountGetter(private val config : ClipPagerFragment2 ) : () -> Any? {
    override fun invoke(): Any? {
        return ClipPagerFragment2.extractClipsSource(config).getActionButtons()
    }
}
