/*
 * Builds a lifecycle observer that pauses the player on ON_PAUSE, resumes it on ON_RESUME under a
 * condition, and releases it on ON_DESTROY. The flags are captured when the observer is created,
 * so later changes to them are not seen.
 */
package com.torsano.ui.player

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.media3.exoplayer.ExoPlayer
import com.torsano.cliprefactoring.presentation.clip.single.CancelPauseCallback

internal fun createLifecycleObserver(
    pausedByApp: Boolean,
    exoPlayer: ExoPlayer,
    seekToDefault: Boolean,
    onCancelPauseByUser: CancelPauseCallback
) = LifecycleEventObserver { _, event ->
    when (event) {
        Lifecycle.Event.ON_PAUSE -> {
            exoPlayer.pause()
        }

        // Playback restarts only if pausedByApp was true at creation. The order is an optional
        // jump to the default position, then the callback, then play.
        Lifecycle.Event.ON_RESUME -> {
            if (pausedByApp) {
                if (seekToDefault) {
                    exoPlayer.seekToDefaultPosition()
                }
                onCancelPauseByUser.invoke()
                exoPlayer.play()
            }
        }

        Lifecycle.Event.ON_DESTROY -> {
            // After release the player cannot be reused, so a new player and observer are needed.
            exoPlayer.release()
        }

        else -> {}
    }
}
