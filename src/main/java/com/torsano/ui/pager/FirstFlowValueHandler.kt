/*
 * Suspend block that waits for the first value of the view model's clip state flow and, only if
 * that value is true, triggers two analytics handles.
 */
package com.torsano.ui.pager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

internal class FirstFlowValueHandler(
    private val pagerOwner: ClipPagerViewModel2
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // first() suspends until a value arrives; a false value skips both triggers.
        if (pagerOwner.clipStateFlow.first()) {
            // The handle for this clip's id fires before the default handle.
            pagerOwner.analyticsTracker.forId(pagerOwner.clip.id).handle.trigger()
            pagerOwner.analyticsTracker.defaultHandle.trigger()
        }
    }
}
