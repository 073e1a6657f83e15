package com.torsano.cliprefactoring.presentation.clip.single

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.torsano.cliprefactoring.domain.model.clip.ClipModel
import com.torsano.cliprefactoring.presentation.clip.utils.CanBePaused
import com.torsano.ui.player.ExoPlayerService
import kotlinx.coroutines.CoroutineScope

/** Whether the clips play muted (the audio state of the list around them). */
val LocalClipMuted = compositionLocalOf { false }

/**
 * One clip on screen: its player view, muted as the audio state says, and the play card image
 * until playback starts (or again when the player failed); a live clip that cannot play says so.
 */
@Composable
fun ClipContent(
    isSelected: Boolean,
    clip: ClipModel,
    seekPositionMs: Long,
    playerView: PlayerView,
    isVisible: Boolean,
    player: ExoPlayer,
    lifecycleState: State<Lifecycle.State>,
    isPaused: CanBePaused,
    existLoading: Boolean,
    onPauseChanged: (Boolean) -> Unit,
    coroutineScope: CoroutineScope,
    isPlayCardShow: Boolean,
    exoPlayerService: ExoPlayerService,
    isPlayStart: Boolean,
) {
    val muted = LocalClipMuted.current
    LaunchedEffect(muted) {
        player.volume = if (muted) 0f else 1f
    }
    LaunchedEffect(isSelected, seekPositionMs) {
        if (isSelected && seekPositionMs > 0) player.seekTo(seekPositionMs)
    }
    Box(modifier = Modifier.fillMaxSize()) {
        AndroidView(factory = { playerView }, modifier = Modifier.fillMaxSize())
        PlayCard(
            imageUrl = clip.playcardUrl,
            showImage = !isPlayStart || isPlayCardShow,
            isCropped = true,
            onImageState = {},
            onImageLoading = {},
        )
        LiveStreamIsNotAvailable(showGlobalLoadingIndicator = clip.isLive && isPlayCardShow)
    }
}
