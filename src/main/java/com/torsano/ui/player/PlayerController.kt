/*
 * Builds a media source for a URL and loads it into a caller-supplied ExoPlayer. Live URLs become
 * HLS items with a live offset window, read straight through the HTTP data source factory. Other
 * URLs become progressive items read through the cache factory. Both kinds get the same retry
 * policy. The class also acts as a coroutine scope on the main dispatcher.
 */
package com.torsano.ui.player

import android.content.Context
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

internal class PlayerController(
    private val context: Context,
    private val playbackCacheDataSource: CacheDataSource.Factory,
    private val playbackDefaultDataSource: DefaultHttpDataSource.Factory
) : ExoPlayerService, CoroutineScope {

    lateinit var job: Job

    // A new supervisor job is created on every access.
    override val coroutineContext: CoroutineContext
        get() = SupervisorJob() + Dispatchers.Main

    private val hlsMediaSourceFactory by lazy {
        HlsMediaSource.Factory(playbackDefaultDataSource)
    }

    private val progressiveMediaSourceFactory by lazy {
        ProgressiveMediaSource.Factory(playbackCacheDataSource)
    }

    /**
     * Does not start playback: it replaces the player's current source and prepares it, so whether
     * playback begins depends on the player's playWhenReady state.
     */
    fun prepareSource(
        exoPlayer: ExoPlayer,
        url: String,
        isLive: Boolean
    ) {
        // The argument is the minimum number of retries for a failed load before the error reaches
        // the player's listeners.
        val retryPolicy =
            DefaultLoadErrorHandlingPolicy(3)

        // Setting the MIME type forces HLS handling even when the URL has no .m3u8 extension. The
        // live configuration keeps playback between 10 and 30 seconds behind the live edge, and
        // lets it run at up to 2x speed to catch up.
        val mediaItem = if (isLive) {
            MediaItem.Builder()
                .setUri(url)
                .setMimeType("application/x-mpegURL")
                .setLiveConfiguration(
                    MediaItem.LiveConfiguration.Builder()
                        .setMinOffsetMs(10000L)
                        .setMaxOffsetMs(30000L)
                        .setMaxPlaybackSpeed(2f)
                        .build()
                )
                .build()
        } else {
            MediaItem.fromUri(url)
        }

        // A fresh factory is built on each call. Live segments bypass the cache, while progressive
        // media goes through the cache data source.
        val source =
            if (isLive) HlsMediaSource.Factory(playbackDefaultDataSource)
            else ProgressiveMediaSource.Factory(playbackCacheDataSource)

        val mediaSource: MediaSource = source
            .setLoadErrorHandlingPolicy(
                retryPolicy
            ).createMediaSource(mediaItem)

        exoPlayer.setMediaSource(mediaSource)

        // For live items, playback jumps to the window's default position before preparing, rather
        // than resuming from an earlier position.
        if (isLive) {
            exoPlayer.seekToDefaultPosition()
        }
        exoPlayer.prepare()
    }
}
