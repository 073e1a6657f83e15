/*
 * Coroutine block that collects the player's playback state and hands each state to a
 * PlaybackToggleCollector for the fragment.
 */
package com.torsano.ui.pager

import com.torsano.ui.customviews.ClipsListController
import kotlinx.coroutines.CoroutineScope

/**
 * Lambda that collects state flow for playback state.
 */
internal class StateFlowCollector(
    private val owner: ClipPagerFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Throws ClassCastException if storytellerPlayer is not a ClipsListController.
        val stateFlow = (owner.storytellerPlayer as ClipsListController).playbackState
        // Collecting suspends until the flow completes or the coroutine is cancelled.
        stateFlow.collect(PlaybackToggleCollector(owner))
    }
}
