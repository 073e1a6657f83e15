/*
 * Suspend block that publishes the manager's ringer-silent state to its volume events; the scope
 * argument is not used.
 */
package com.torsano.ui.pager

import kotlinx.coroutines.CoroutineScope

internal class EnabledStateEmitter(
    private val enabledStateOwner: AudioFocusManager
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // isRingerSilent is read before emit runs, so subscribers get the state from the moment of
        // invocation.
        enabledStateOwner.volumeEvents.emit(enabledStateOwner.isRingerSilent())
    }
}
