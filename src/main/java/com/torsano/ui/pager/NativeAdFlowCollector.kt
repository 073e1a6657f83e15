/*
 * Starts collecting the clips view model's clip events through ClipEventCollector in the given
 * scope and returns at once without waiting for the collection.
 */
package com.torsano.ui.pager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class NativeAdFlowCollector(private val target: ClipPagerFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        target.clipsViewModel.value.clipEvents
            .onEach(ClipEventCollector(target))
            .launchIn(scope)
    }
}
