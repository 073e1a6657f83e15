/*
 * Suspends the calling coroutine for five seconds, then asks the controller to prepare the URL as
 * a live stream on the player.
 */
package com.torsano.ui.player

import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.delay

internal class DelayedPlaybackStart(
    val controller: PlayerController,
    val player: ExoPlayer,
    val url: String
) {
    suspend fun run() {
        delay(5000L)
        controller.prepareSource(
            exoPlayer = player, url = url, isLive = true
        )
    }
}
