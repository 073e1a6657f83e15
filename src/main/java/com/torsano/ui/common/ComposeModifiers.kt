package com.torsano.ui.common

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalConfiguration
import com.torsano.ui.util.ClickDebouncer

/** This modifier, followed by [block]'s when [condition] holds. */
fun Modifier.thenIf(condition: Boolean, block: Modifier.() -> Modifier): Modifier =
    if (condition) this.block() else this

fun Modifier.conditionalModifier(condition: Boolean, block: Modifier.() -> Modifier): Modifier = thenIf(condition, block)

fun Modifier.conditional(condition: Boolean, block: Modifier.() -> Modifier): Modifier = thenIf(condition, block)

/** A click with no indication that runs at most once a second (ClickDebouncer). */
fun Modifier.debounceClickable(onClick: () -> Unit): Modifier = composed {
    val click by rememberUpdatedState(onClick)
    val debouncer = remember { ClickDebouncer({ click() }, isHandlingClick = true) }
    clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = debouncer::onClick)
}

/** Whether the app runs on a TV. */
@Composable
fun isTelevision(): Boolean =
    LocalConfiguration.current.uiMode and Configuration.UI_MODE_TYPE_MASK == Configuration.UI_MODE_TYPE_TELEVISION

/** Moves the focus to [focusRequester]'s content once it is shown (for key and remote navigation). */
@Composable
fun FocusRequestEffect(focusRequester: FocusRequester) {
    LaunchedEffect(focusRequester) {
        focusRequester.requestFocus()
    }
}
