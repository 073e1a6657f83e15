/*
 * Passes each progressState value from the fragment's player to onProgressStateChanged. The bare
 * collect() only drives the map, so the call suspends until the flow ends or is cancelled.
 */
package com.torsano.ui.pager

import com.torsano.ui.customviews.ClipsListController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map

class ProgressStateCollector(private val fragment: ClipPagerFragment2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Throws ClassCastException if the player is not a ClipsListController.
        val player = fragment.storytellerPlayer as ClipsListController
        player.progressState
            .map { state -> fragment.onProgressStateChanged(state) }
            .collect()
    }
}
