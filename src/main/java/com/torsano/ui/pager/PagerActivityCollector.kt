/*
 * Attaches an ActivityStateHandler to the view model's pagerState flow inside the given scope.
 * launchIn returns at once, and collection lasts until that scope is cancelled. Each call starts
 * an additional collector.
 */
package com.torsano.ui.pager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class PagerActivityCollector(
    private val activity: StoryPagerActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        activity
            .storyPagerViewModel()
            .pagerState
            .onEach(ActivityStateHandler(activity))
            .launchIn(scope)
    }
}
