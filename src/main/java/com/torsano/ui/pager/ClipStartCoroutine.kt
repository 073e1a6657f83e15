/*
 * Suspend callback that fetches the playback registered under the handler's clip id from the
 * playback registry.
 */
package com.torsano.ui.pager

class ClipStartCoroutine(private val handler: ClipPlaybackHandler) : suspend (Boolean) -> Unit {
    override suspend fun invoke(state: Boolean) {
        handler.dependencies.playbackRegistry.playbackFor(handler.clip.id)
    }
}
