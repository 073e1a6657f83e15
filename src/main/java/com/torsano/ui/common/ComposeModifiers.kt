package com.torsano.ui.common

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalConfiguration

/** This modifier, followed by [block]'s when [condition] holds. */
fun Modifier.thenIf(condition: Boolean, block: Modifier.() -> Modifier): Modifier =
    if (condition) this.block() else this

fun Modifier.conditionalModifier(condition: Boolean, block: Modifier.() -> Modifier): Modifier = thenIf(condition, block)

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
