/*
 * Plays one clip in a feed by giving each item its own ExoPlayer, shown through an inflated
 * PlayerView, and also supplies a cover image and a message for an unavailable live stream.
 * ClipItem builds the player from the shared service's context and factories. It then drives the
 * player from effects keyed on visibility, pause, playback permission and active-player flags, and
 * from lifecycle resume and pause events. Player listener lambdas, a delayed job and tap handlers
 * write local state (pauseState, isPlayStart, isPlayCardShow, coverState), which ClipContent
 * reads. Each prepare goes through prepareAndPlay, which cancels the service's pending load job
 * first.
 */
package com.torsano.cliprefactoring.presentation.clip.single

import android.view.LayoutInflater
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import coil.request.ImageRequest
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.PriorityTaskManager
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.torsano.R
import com.torsano.cliprefactoring.domain.model.clip.ClipModel
import com.torsano.cliprefactoring.presentation.clip.utils.CanBePaused
import com.torsano.remote.dtos.PageType
import com.torsano.ui.common.conditionalModifier
import com.torsano.ui.player.ExoPlayerService
import com.torsano.ui.player.ExoPlayerServiceImpl
import com.torsano.ui.player.PlayerEventListener
import com.torsano.ui.player.PlayerPauseController
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * Owns a player for the lifetime of this composition and releases it on disposal. The caller
 * passes flags for visibility, pause, playback permission and active player, and receives
 * progress, start, loop, view and pause callbacks.
 */
@Composable
fun ClipItem(
    clip: ClipModel,
    isVisible: Boolean,
    isPaused: Boolean,
    exoPlayerService: ExoPlayerService,
    isPlaybackEnabled: Boolean,
    seekPositionMs: Long,
    isActivePlayer: Boolean,
    onClipViewed: () -> Unit,
    onPlayerPositionChanged: (currentTimeMs: Long, totalTimeMs: Long) -> Unit,
    onPlayerStarted: (isCooldown: Boolean, duration: Long) -> Unit,
    modifier: Modifier = Modifier,
    onPlayLoop: () -> Unit = {},
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    isSelected: Boolean,
    onPauseChanged: () -> Unit = {},
) {
    // Stays false until the player first reports playing. It is passed to ClipContent as
    // existLoading and is never reset to false here.
    var coverState by remember { mutableStateOf(false) }
    var isLayoutCallback by remember { mutableStateOf(false) }
    // NONE means nothing is holding playback. AUTO means this code paused the player because
    // playback was disabled or the pause controller fired. YES means paused through isPaused or a
    // tap toggle, and NO is the toggled-off state. Only AUTO is resumed by isPlaybackEnabled or a
    // tap, and only YES is resumed by isPaused turning false.
    var pauseState by remember { mutableStateOf(CanBePaused.NONE) }
    var isPlayCardShow by remember { mutableStateOf(false) }
    var isPlayStart by remember { mutableStateOf(false) }
    // Holds the single pending 3000 ms job. It is cancelled when playback starts, on re-prepare,
    // when hidden or paused, and on disposal, so a stale timer cannot set isPlayStart later.
    var playCardJob: Job? by remember { mutableStateOf(null) }
    val coroutineScope = rememberCoroutineScope()

    // Cancels the pending job and starts a new delayed one.
    fun relaunchJob() {
        playCardJob?.cancel()
        playCardJob = coroutineScope.launch {
            delay(3000)
            isPlayStart = true
        }
    }

    // The cast requires the concrete ExoPlayerServiceImpl. Any other ExoPlayerService
    // implementation throws ClassCastException here and in prepareAndPlay.
    val player = remember {
        val playerService = exoPlayerService as ExoPlayerServiceImpl
        ExoPlayer.Builder(playerService.context)
            .setRenderersFactory(playerService.rendererFactory)
            .setLoadControl(DefaultLoadControl())
            .setTrackSelector(DefaultTrackSelector(playerService.context))
            .setMediaSourceFactory(playerService.mediaSourceFactory)
            .setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
            .setPriorityTaskManager(PriorityTaskManager())
            .build().apply {
                // Repeats the current item, so a non-live clip loops instead of ending.
                this.repeatMode = Player.REPEAT_MODE_ONE

                // Three lambdas are passed. The first handles isPlaying changes, the second
                // re-prepares the clip and shows the play card, and the third forwards loops.
                addListener(
                    PlayerEventListener(
                        { isPlaying ->
                            if (isPlaying) {
                                // Reports whether the clip is live and the player's current
                                // duration. Then it clears the pending timer and hides the play
                                // card and loading cover.
                                onPlayerStarted(clip.isLive, this@apply.duration)
                                playCardJob?.cancel()
                                playCardJob = null
                                isPlayStart = true
                                isPlayCardShow = false
                                isLayoutCallback = false
                                coverState = true
                            }
                        },
                        {
                            // Prepares the same clip again and resets the state, so isPlayStart is
                            // false and the play card shows until the player reports playing
                            // again.
                            prepareAndPlay(
                                exoPlayerService = exoPlayerService,
                                player = this@apply,
                                model = clip,
                            )
                            playCardJob?.cancel()
                            playCardJob = null
                            isPlayStart = false
                            isLayoutCallback = false
                            isPlayCardShow = true
                        },
                        {
                            // Live clips never trigger onPlayLoop.
                            if (!clip.isLive) {
                                onPlayLoop()
                            }
                        },
                    ),
                )
            }
    }

    val context = LocalContext.current

    // Inflated once and kept for the composition. RESIZE_MODE_ZOOM fills the view and crops the
    // video's edges instead of letting it letterbox.
    val playerView = remember {
        val playerView =
            LayoutInflater.from(context).inflate(R.layout.compose_player_view, null, false) as PlayerView
        playerView.apply {
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            this.player = player
        }

        playerView
    }

    // Detaches the player from the view on disposal. The player itself is released by the later
    // disposal effect.
    DisposableEffect(Unit) {
        onDispose {
            playerView.player = null
        }
    }

    val playerPauseController = remember {
        // Pauses only a player that is playing and marks the pause AUTO, so a later tap or a
        // change in isPlaybackEnabled can resume it.
        PlayerPauseController(context) {
            if (player.isPlaying) {
                player.pause()
                pauseState = CanBePaused.AUTO
            }
        }
    }

    // Pairs position and duration and forwards each pair to onPlayerPositionChanged. collectLatest
    // drops a pending pair when a newer one arrives.
    LaunchedEffect(Unit) {
        combine(
            snapshotFlow { player.currentPosition },
            snapshotFlow { player.duration },
        ) { current, totalTime ->
            current to totalTime
        }.collectLatest { (current, totalTime) ->
            onPlayerPositionChanged(current, totalTime)
        }
    }

    // Becoming visible prepares and starts the clip and reports it as viewed. Becoming hidden
    // stops the player, drops its media and clears start state, so an off-screen item holds no
    // media.
    LaunchedEffect(isVisible) {
        if (isVisible) {
            prepareAndPlay(
                exoPlayerService = exoPlayerService,
                player = player,
                model = clip,
            )

            // If the player is not yet playing right after the prepare, the 3 s timer starts as a
            // fallback for isPlayStart.
            if (!player.isPlaying) {
                isLayoutCallback = false
                relaunchJob()
            }

            onClipViewed()
        } else {
            player.stop()
            player.clearMediaItems()
            isLayoutCallback = false
            isPlayStart = false
            playCardJob?.cancel()
            playCardJob = null
        }
    }

    // Reacts only to the transition itself. Example: while playing, false pauses the player and
    // sets AUTO; a later true with pauseState still AUTO resumes it and sets NONE. If the user
    // paused in between (YES), true leaves the player paused.
    LaunchedEffect(isPlaybackEnabled) {
        if (player.isPlaying && isPlaybackEnabled) {
            return@LaunchedEffect
        }

        if (player.isPlaying && !isPlaybackEnabled) {
            player.pause()
            pauseState = CanBePaused.AUTO
            onPauseChanged()
        } else if (!player.isPlaying && isPlaybackEnabled && pauseState == CanBePaused.AUTO) {
            player.playWhenReady = true
            pauseState = CanBePaused.NONE
            onPauseChanged()
        }
    }

    // Pauses without touching pauseState, so neither isPlaybackEnabled nor a tap resumes a player
    // paused this way.
    LaunchedEffect(isActivePlayer) {
        if (!isActivePlayer) {
            player.pause()
        }
    }

    // Cancels the timer before releasing the player, then stops the pause controller's tracking.
    DisposableEffect(Unit) {
        onDispose {
            playCardJob?.cancel()
            playCardJob = null
            isPlayStart = false
            player.release()
            playerPauseController.stopTracking()
        }
    }

    // Live clips drop their media when paused and are prepared again on resume. A non-live clip
    // just pauses and continues from its position. Resume happens only from YES, so unpausing
    // after an AUTO pause does nothing here.
    LaunchedEffect(isPaused) {
        if (isPaused) {
            if (clip.isLive) {
                player.clearMediaItems()
            }

            player.pause()
            playCardJob?.cancel()
            playCardJob = null
            isPlayStart = false
            pauseState = CanBePaused.YES
        } else if (pauseState == CanBePaused.YES) {
            if (clip.isLive) {
                prepareAndPlay(exoPlayerService = exoPlayerService, player = player, model = clip)
            }
            player.playWhenReady = true
            pauseState = CanBePaused.NONE
            relaunchJob()
        }
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    val lifecycleState =
        lifecycleOwner.lifecycle.currentStateFlow.collectAsState()

    // Keyed on isVisible because the observer captures it. A change of visibility replaces the
    // observer with one that sees the new value.
    DisposableEffect(lifecycleOwner, isVisible) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    // On resume, plays only a visible item with no pause of any kind recorded.
                    if (isVisible && pauseState == CanBePaused.NONE) {
                        if (clip.isLive) {
                            prepareAndPlay(exoPlayerService = exoPlayerService, player = player, model = clip)
                        }
                        player.playWhenReady = true
                    }
                }

                Lifecycle.Event.ON_PAUSE -> {
                    if (clip.isLive) {
                        player.clearMediaItems()
                    }

                    player.pause()
                }

                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)

        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // Tap and long-press handling is attached only to non-live clips of the VIDEO page type.
    val isVideo = !clip.isLive && clip.pageType == PageType.VIDEO
    Surface(
        modifier = modifier.conditionalModifier(isVideo) {
            pointerInput(player) {
                detectTapGestures(
                    onLongPress = { onLongClick() },
                    onTap = {
                        if (pauseState == CanBePaused.AUTO) {
                            player.playWhenReady = true
                            pauseState = CanBePaused.NONE
                        }
                        onClick()
                    },
                )
            }
        },
        content = {
            ClipContent(
                isSelected = isSelected,
                clip = clip,
                seekPositionMs = seekPositionMs,
                playerView = playerView,
                isVisible = isVisible,
                player = player,
                lifecycleState = lifecycleState,
                isPaused = pauseState,
                existLoading = coverState,
                onPauseChanged = { newValue ->
                    isLayoutCallback = newValue

                    if (player.isPlaying && isPlayStart) {
                        // The toggle runs only while the player is playing and isPlayStart is set.
                        // NONE or AUTO becomes YES, YES becomes NO, and NO becomes YES again. The
                        // player is not paused here.
                        pauseState = if (pauseState == CanBePaused.YES) {
                            CanBePaused.NO
                        } else {
                            CanBePaused.YES
                        }
                        // NO cancels the delayed timer. YES leaves any running timer in place.
                        if (pauseState == CanBePaused.NO) playCardJob?.cancel()
                    }
                },
                coroutineScope = coroutineScope,
                isPlayCardShow = isPlayCardShow,
                exoPlayerService = exoPlayerService,
                isPlayStart = isPlayStart,
            )
        },
    )
}

/**
 * Shows the cover image only while showImage is true. The default modifier adds a black background
 * behind the image when it is not cropped.
 */
@Composable
fun PlayCard(
    imageUrl: String,
    showImage: Boolean,
    isCropped: Boolean,
    modifier: Modifier = Modifier
        .fillMaxSize()
        .conditionalModifier(!isCropped) { background(Color.Black) },
    onImageState: () -> Unit,
    onImageLoading: () -> Unit,
) {
    val context = LocalContext.current

    if (showImage) {
        // In previews no request is made, and a blue box fills the space instead.
        if (LocalInspectionMode.current) {
            Box(
                modifier = modifier
                    .background(color = Color.Blue),
            )
        } else {
            val requester = ImageRequest.Builder(context)
                .data(imageUrl)
                .crossfade(150)
                .build()

            // Crop fills the area and trims the edges, while Fit shows the whole image inside the
            // black background.
            val imageContentScale =
                if (isCropped) {
                    ContentScale.Crop
                } else {
                    ContentScale.Fit
                }

            // Success and error both call onImageState, so the caller hears the same signal
            // however loading ends. remember keyed on each callback rebuilds a listener only when
            // that callback changes.
            SubcomposeAsyncImage(
                model = requester,
                contentDescription = null,
                modifier = modifier,
                success = { SubcomposeAsyncImageContent() },
                onLoading = remember(onImageLoading) {
                    { _: AsyncImagePainter.State.Loading -> onImageLoading() }
                },
                onSuccess = remember(onImageState) {
                    { _: AsyncImagePainter.State.Success -> onImageState() }
                },
                onError = remember(onImageState) {
                    { _: AsyncImagePainter.State.Error -> onImageState() }
                },
                contentScale = imageContentScale,
            )
        }
    }
}

/**
 * Draws nothing when the flag is false. Otherwise it centres an icon and the not-available text
 * over the whole area.
 */
@Composable
fun LiveStreamIsNotAvailable(
    showGlobalLoadingIndicator: Boolean,
) {
    if (showGlobalLoadingIndicator) {
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                modifier = Modifier
                    .align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top,
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_no_live_stream),
                    contentDescription = stringResource(R.string.storyteller_accessibility_no_live_stream),
                    modifier = Modifier.size(48.dp),
                )

                Spacer(modifier = Modifier.height(height = 16.dp))

                Text(
                    text = stringResource(R.string.storyteller_clip_live_stream_not_available),
                    color = Color.White,
                    fontSize = 22.sp,
                    fontStyle = FontStyle.Normal,
                    fontWeight = FontWeight.W600,
                    textAlign = TextAlign.Center,
                    lineHeight = 28.sp,
                )
            }
        }
    }
}

/**
 * Shared by visibility, listener, pause and resume paths to start the clip's URL on the given
 * player.
 */
private fun prepareAndPlay(
    exoPlayerService: ExoPlayerService,
    player: ExoPlayer,
    model: ClipModel,
) {
    val clipUrl = model.url
    val isLive = model.isLive

    val playerService = exoPlayerService as ExoPlayerServiceImpl
    // Cancels and clears any load still pending on the shared service before preparing, so only
    // the newest prepare runs.
    playerService.loadJob?.cancel()
    playerService.loadJob = null
    playerService.prepareMedia(player, clipUrl, isLive)
}
