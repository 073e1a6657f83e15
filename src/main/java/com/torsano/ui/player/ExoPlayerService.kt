package com.torsano.ui.player

import android.content.Context
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import kotlinx.coroutines.Job

/** What the clips player plays its clips with. */
interface ExoPlayerService

/**
 * Builds the players' renderers and media sources, and prepares a clip's media on a player; a
 * live clip is played from its live edge.
 */
class ExoPlayerServiceImpl(val context: Context) : ExoPlayerService {
    val rendererFactory = DefaultRenderersFactory(context)
    val mediaSourceFactory = DefaultMediaSourceFactory(context)
    var loadJob: Job? = null

    fun prepareMedia(player: ExoPlayer, url: String, isLive: Boolean) {
        val item = MediaItem.Builder().setUri(url)
        if (isLive) item.setLiveConfiguration(MediaItem.LiveConfiguration.Builder().build())
        player.setMediaItem(item.build())
        player.prepare()
        player.playWhenReady = true
    }
}
