/*
 * Builds and renders the like button. createLikeAction turns the clip view model's state and the
 * theme into an ActionSheetState, or into null when the theme hides likes or the clip disables
 * them. likeAction draws that state as an icon with an optional count. On TV it wires clicks
 * directly, and elsewhere through a ClickDebouncer that is also registered with the clip frame.
 * The tint flag switches the circle and icon colours and, on TV, drives a scale animation.
 */
package com.torsano.ui.pager.components.playerActions

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torsano.R
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.ui.common.DrawableIcon
import com.torsano.cliprefactoring.presentation.clip.single.ClipViewModel
import com.torsano.ui.common.formatCount
import com.torsano.ui.common.thenIf
import com.torsano.ui.util.ClickDebouncer
import com.torsano.ui.util.ContextChecks.isTv
import com.torsano.ui.util.Easings
import com.torsano.ui.util.LocalClipFrame

@Composable
internal fun likeAction(action: ActionSheetState, modifier: Modifier = Modifier, tint: Boolean? = null) {
    val clipFrame = LocalClipFrame.current
    val showLoader = remember { mutableStateOf(false) }
    val context = LocalContext.current
    // Keyed on tint. True gives a white circle behind a black icon, while false or null gives the
    // dark circle behind a white icon.
    val defaultColor = remember(tint) { mutableStateOf(if (tint == true) Color.White else Color(0xB21A1A1A)) }
    // Remembered once. showLoader.value is read only at creation, so isHandlingClick starts false
    // and is later set directly by the focus callback.
    val debouncedLikeAction = remember {
        ClickDebouncer(
            onClickAction = {
                action.onClick()
            },
            isHandlingClick = showLoader.value
        )
    }
    // Registers the debouncer with the clip frame once and removes it on dispose. Nothing happens
    // when no frame is provided.
    DisposableEffect(Unit) {
        clipFrame?.addAction(debouncedLikeAction)
        onDispose {
            clipFrame?.removeAction(debouncedLikeAction)
        }
    }
    // Remembered per action as a lambda that builds the modifier. On TV, clicks call onClick
    // directly with no debouncing.
    val tvModifier = remember(action) { { Modifier.clickable { action.onClick() } } }

    // Off TV, clicks go through debouncedLikeAction, the same instance the clip frame holds.
    Column(
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .then(if (isTv(context)) tvModifier() else Modifier.clickable { debouncedLikeAction.onClick() }),
    ) {
        // A tint of true doubles as the focused state, so null and false both count as unfocused.
        val focused = tint == true
        // On TV the icon grows slightly while it is highlighted.
        val surfaceScale = if (!isTv(LocalContext.current)) {
            Modifier
        } else {
            // Focused, the icon grows to 1.1 over 300 ms. Losing focus returns it to 1.0 over 500
            // ms.
            val targetScale = remember(focused) { mutableFloatStateOf(if (focused) 1.1f else 1.0f) }
            val scale by animateFloatAsState(
                targetValue = targetScale.floatValue,
                animationSpec = tween(
                    durationMillis = if (focused) 300 else 500,
                    easing = Easings.standardEasing,
                ),
                label = "tv-surface-scale",
            )
            // Scales only the drawing about its centre, so the layout size and neighbours do not
            // move.
            Modifier.drawWithContent {
                scale(scale) {
                    this@drawWithContent.drawContent()
                }
            }
        }
        DrawableIcon(
            action.icon,
            surfaceScale
                .drawBehind { drawCircle(color = defaultColor.value) }
                .then(
                    if (isTv(context)) {
                        Modifier
                    } else {
                        // Focus tracking applies only off TV and only when a clip frame exists.
                        Modifier.thenIf(clipFrame != null) {
                            onFocusChanged { focusState ->
                                showLoader.value = focusState.isFocused
                                debouncedLikeAction.isHandlingClick = focusState.isFocused
                            }
                        }
                    }
                ),
            stringResource(id = R.string.storyteller_accessibility_likeBtn),
            ColorFilter.tint(if (tint == true) Color.Black else Color.White),
        )
        // A negative count hides the label, while zero is still shown.
        if (action.count >= 0) {
            Text(
                text = formatCount(action.count),
                modifier = Modifier
                    .semantics {
                        // Spoken as the like label followed by the raw count, not the formatted
                        // text shown on screen.
                        contentDescription =
                            "${context.getString(R.string.storyteller_accessibility_likeBtn)} ${action.count}"
                    },
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

@Composable
internal fun createLikeAction(
    activeTheme: UiTheme.Theme,
    clipLikeViewModel: ClipViewModel
): ActionSheetState? {
    // Theme switch. When false, the function returns null whatever the clip state.
    val likeEnabled: Boolean = activeTheme.player.showLikeButton

    // The clip's like state as its view model holds it.
    val clipState = clipLikeViewModel.state.collectAsState()
    // Each field is derived separately, so the effect keys below change only when that field
    // changes, not on every state emission.
    val likeAvailable = remember { derivedStateOf { !clipState.value.isLikeDisabled } }
    val likeCount = remember { derivedStateOf { clipState.value.state.likeCount } }
    val isLiked = remember { derivedStateOf { clipState.value.state.isLiked } }

    // Keyed on isLiked, so the icon swaps between the theme's liked and initial drawables when the
    // like state flips.
    val icon = remember(isLiked.value) {
        if (isLiked.value) activeTheme.player.icons.like.liked else activeTheme.player.icons.like.initial
    }

    // Starts null, so the first composition returns null until the effect below has run once.
    val safeActionSheetState = remember { mutableStateOf<ActionSheetState?>(null) }

    // Rebuilds the state whenever any key changes. It captures the icon from this composition,
    // which changes only with isLiked, itself a key. The click delegates to toggleLike on the view
    // model.
    LaunchedEffect(likeEnabled, likeAvailable.value, likeCount.value, isLiked.value) {
        safeActionSheetState.value = if (likeEnabled && likeAvailable.value) {
            ActionSheetState(
                icon = icon,
                count = likeCount.value,
                onClick = { clipLikeViewModel.toggleLike() }
            )
        } else {
            null
        }
    }

    return safeActionSheetState.value
}
