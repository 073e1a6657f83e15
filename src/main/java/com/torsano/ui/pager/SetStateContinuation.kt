/*
 * Publishes each received clip event as the playback view model's new state, replacing the
 * previous value.
 */
package com.torsano.ui.pager

import kotlinx.coroutines.flow.update

class SetStateContinuation(private val fragment: ClipPagerFragment) : suspend (ClipEvent) -> Unit {
    override suspend fun invoke(state: ClipEvent) {
        val value = fragment.playbackViewModel
        value.state.update { state }
    }
}
