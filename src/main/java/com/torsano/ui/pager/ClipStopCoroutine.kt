/*
 * Suspend callback that stops the player of the playback registered under the handler's clip id.
 */
package com.torsano.ui.pager

class ClipStopCoroutine(private val handler: ClipPlaybackHandler) : suspend (Boolean) -> Unit {
    override suspend fun invoke(state: Boolean) {
        handler.dependencies.playbackRegistry.playbackFor(handler.clip.id).player.stop()
    }
}
