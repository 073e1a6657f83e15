/*
 * Keeps one ExoPlayer, built on the first play, and points it at whichever PlayerView plays next;
 * the same URL is not prepared again, so moving to another view keeps the position. Only the
 * activity held in playerOwner can stop playback through releaseOwnership, and the mute state
 * carries over to a player built later.
 */
package com.torsano.ui.customviews

import android.app.Activity
import android.content.Context
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.torsano.data.platform.LoggingService
import java.lang.ref.WeakReference

/**
 * The player on media3's ExoPlayer, made on first use on the main thread.
 */
class StorytellerPlayerImpl(
    private val context: Context,
    val loggingService: LoggingService,
) : StorytellerPlayer {

    /**
     * Null until the first play.
     */
    var player: ExoPlayer? = null
        private set

    /**
     * Set by other code; the weak reference lets the owning activity be collected, after which no
     * activity matches it.
     */
    var playerOwner: WeakReference<Activity>? = null

    var host: PlayerHost? = null
        private set

    /** The sound switch of the player's screen: a muted player plays at volume 0. */
    var isMuted = false
        set(value) {
            field = value
            player?.volume = if (value) 0f else 1f
        }

    /**
     * Applies the current mute state when the player is built, so a mute set before the first play
     * still holds.
     */
    private fun requirePlayer(): ExoPlayer =
        player ?: ExoPlayer.Builder(context).build().also { player = it; it.volume = if (isMuted) 0f else 1f }

    override fun play(url: String, view: PlayerView) {
        val exoPlayer = requirePlayer()
        view.player = exoPlayer
        // Same URL as the loaded item: playback goes on from where it is; a different URL or no
        // item replaces the media and prepares it.
        if (exoPlayer.currentMediaItem?.localConfiguration?.uri?.toString() != url) {
            exoPlayer.setMediaItem(MediaItem.fromUri(url))
            exoPlayer.prepare()
        }
        // Starts playback once prepared, or resumes it after a pause.
        exoPlayer.playWhenReady = true
    }

    override fun pause() {
        player?.pause()
    }

    override fun attach(host: PlayerHost) {
        this.host = host
    }

    override fun releaseOwnership(activity: Activity) {
        // Identity check: any other activity, or any activity once the owner is gone, changes
        // nothing; stop keeps the player for reuse.
        if (playerOwner?.get() === activity) {
            loggingService.log("[releaseOwnership] $activity", "StorytellerPlayerImpl")
            playerOwner = null
            player?.stop()
        }
    }
}
