/*
 * Starts collecting the activity's pager store updates in the given scope and passes each one to a
 * StoreUpdateAction.
 */
package com.torsano.ui.pager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ObserveFlowCollector(private val activity: StoryPagerActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val store = activity.pagerRepository.store
        // launchIn returns at once, and collection ends when the scope is cancelled.
        store.updates.onEach(StoreUpdateAction(activity)).launchIn(scope)
    }
}
