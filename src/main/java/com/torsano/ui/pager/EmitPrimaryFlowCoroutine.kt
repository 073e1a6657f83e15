/*
 * Suspend callback that signals the delegate's primary event stream by emitting a single Unit each
 * time it runs.
 */
package com.torsano.ui.pager

import com.torsano.ui.pager.delegates.PagerEventsDelegate
import kotlinx.coroutines.CoroutineScope

class EmitPrimaryFlowCoroutine(
    private val delegate: PagerEventsDelegate,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delegate.primaryEvents.emit(Unit)
    }
}
