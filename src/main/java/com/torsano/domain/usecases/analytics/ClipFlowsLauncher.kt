/*
 * Starts two collections in the given scope, sending each playingFlow value to a
 * VideoStartedReporter and each clipFlow value to handleClipChange.
 */
package com.torsano.domain.usecases.analytics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class ClipFlowsLauncher(private val scope: CoroutineScope, private val state: VideoAnalyticsUseCase) {

    fun launch() {
        (state.listController).playingFlow.onEach {
            // Making a new reporter for each value does no harm, because the reported flag lives
            // on the shared state.
            VideoStartedReporter(state).onVideoStarted(it)
        }
            .launchIn(scope)
        state.listController.clipFlow.onEach {
            handleClipChange(state, it)
        }.launchIn(scope)
    }
}
