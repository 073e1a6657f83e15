/*
 * Adapts ExoPlayer listener events into three callbacks. It forwards playing-state changes,
 * reports only repeat transitions between media items, and maps each playback error's numeric code
 * onto one of three error states before passing it on.
 */
package com.torsano.ui.player

import android.util.Range
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import com.torsano.cliprefactoring.presentation.clip.single.MediaItemTransitionCallback
import com.torsano.cliprefactoring.presentation.clip.single.PlayerErrorCallback
import com.torsano.cliprefactoring.presentation.clip.single.PlayingChangedCallback
import com.torsano.ui.customviews.NetworkErrorState
import com.torsano.ui.customviews.PlayerErrorState
import com.torsano.ui.customviews.SourceErrorState
import com.torsano.ui.customviews.UnknownErrorState

internal class PlayerEventListener(
    private val playingCallback: PlayingChangedCallback,
    private val errorCallback: PlayerErrorCallback,
    private val transitionCallback: MediaItemTransitionCallback
) : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        playingCallback.invoke(isPlaying)
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        super.onMediaItemTransition(mediaItem, reason)
        // Transitions caused by auto-advance, seeks or playlist changes are ignored, so the
        // callback fires only when the same item loops.
        if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_REPEAT) {
            transitionCallback.invoke()
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
        // android.util.Range includes both ends, so codes 2000 and 2001 map to the network state
        // and 2004 maps to the source state. Any other code, for example 2002 or 3001, falls
        // through to the unknown state.
        val state: PlayerErrorState =
            if (error.errorCode in Range(
                    2000,
                    2001
                )
            ) {
                NetworkErrorState
            } else if (error.errorCode == 2004) {
                SourceErrorState
            } else {
                UnknownErrorState
            }
        errorCallback.invoke(state)
    }
}
