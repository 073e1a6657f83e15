/*
 * Starts collecting the view model's events in the given scope, handling each through
 * StoryEventHandler; collection lasts until that scope is cancelled.
 */
package com.torsano.ui.pager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SharedFlowObserver(
    val viewModel: StoryPlaybackViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val events = viewModel.eventsSource.events
        StoryEventFlow(events, viewModel).onEach(StoryEventHandler(viewModel)).launchIn(scope)
    }
}
