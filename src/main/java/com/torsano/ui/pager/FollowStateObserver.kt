/*
 * A suspending action that waits for the first clipStateFlow value. When it is true, it starts the
 * clip's analytics tracking and then the viewed-duration timer. When it is false, nothing happens.
 */
package com.torsano.ui.pager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

class FollowStateObserver(private val viewModel: ClipPagerViewModel2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (viewModel.clipStateFlow.first()) {
            viewModel.analyticsTracker.getClipTracker(viewModel.clip.id).tracker.startTracking()
            viewModel.analyticsTracker.durationViewedManager.startTimer()
        }
    }
}
