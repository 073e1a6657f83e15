/*
 * Runs as a coroutine block. Because emit is a suspending call, the block may wait until the clip
 * events flow takes the event.
 */
package com.torsano.ui.pager

import kotlinx.coroutines.CoroutineScope

/**
 * Emits a [ClipClosedEvent] carrying the payload.
 */
internal class SharedFlowEmitter(
    private val eventHub: ClipPagerViewModel2, private val payload: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        eventHub.clipEvents.emit(ClipClosedEvent(payload))
    }
}
