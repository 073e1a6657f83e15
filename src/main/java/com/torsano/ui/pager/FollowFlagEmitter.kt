/*
 * A suspending action that emits the stored flag into the manager's volumeEvents; the scope
 * argument is unused.
 */
package com.torsano.ui.pager

import kotlinx.coroutines.CoroutineScope

class FollowFlagEmitter(
    private val manager: AudioFocusManager,
    private val flag: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        manager.volumeEvents.emit(flag)
    }
}
