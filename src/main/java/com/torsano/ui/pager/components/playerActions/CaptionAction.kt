/*
 * Renders the captions toggle button. Its icon follows the action's visible flow, taps go through
 * a debounced clickable, and a ClickDebouncer wrapping the same onClick is registered with the
 * current clip frame for as long as the button stays in composition.
 */
package com.torsano.ui.pager.components.playerActions

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.torsano.R
import com.torsano.ui.common.DrawableIcon
import com.torsano.ui.common.conditional
import com.torsano.ui.common.debounceClickable
import com.torsano.ui.util.ClickDebouncer
import com.torsano.ui.util.LocalClipFrame

@Composable
internal fun captionAction(action: PlayerActionsState){
    val clipFrame = LocalClipFrame.current
    // Mirrors focus and is written only from the focus callback below.
    val isHandlingClick = remember { mutableStateOf(false) }
    val context = LocalContext.current
    val captionsVisible by action.visible.collectAsState()
    val icon = if (captionsVisible) action.enabledDrawable else action.disabledDrawable
    // Created once per composition. isHandlingClick is read here only at creation, so it starts as
    // false, and later changes arrive through the direct assignment in onFocusChanged.
    val debouncedCaptionAction = remember {
        ClickDebouncer(
            onClickAction = {
                action.onClick()
            },
            isHandlingClick = isHandlingClick.value
        )
    }
    // Keyed on Unit, so the debouncer is added once and removed on dispose. With no clip frame,
    // both calls are skipped.
    DisposableEffect(Unit) {
        clipFrame?.addAction(debouncedCaptionAction)
        onDispose {
            clipFrame?.removeAction(debouncedCaptionAction)
        }
    }
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .padding(vertical = 4.dp)
            .debounceClickable {
                action.onClick()
            }
    ) {
        DrawableIcon(
            icon,
            Modifier
                .drawBehind { drawCircle(color = Color(0xB21A1A1A)) }
                .conditional(clipFrame != null) {
                    // Attached only when a clip frame exists, so focus changes reach the same
                    // debouncer instance that the frame holds.
                    onFocusChanged { focusState ->
                        isHandlingClick.value = focusState.isFocused
                        debouncedCaptionAction.isHandlingClick = focusState.isFocused
                    }
                },
            stringResource(id = R.string.storyteller_accessibility_captionsBtn),
        )
    }
}
