/*
 * Returns the playback delegate from the value held by the holder's delegatesLazy.
 */
package com.torsano.ui.pager

class PlaybackDelegateGetter(private val holder : ClipPagerViewModel2) : () -> Any? {
    override fun invoke(): Any? {

        return holder.delegatesLazy.value.playbackDelegate
    }
}
