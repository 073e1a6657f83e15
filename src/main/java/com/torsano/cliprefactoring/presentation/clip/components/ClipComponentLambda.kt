/*
 * Renders ClipComponent as a reusable composable function object, passing the four captured values
 * straight through. They are fixed at construction, so changing any of them needs a new instance.
 */
package com.torsano.cliprefactoring.presentation.clip.components

import androidx.compose.runtime.Composable
import com.torsano.cliprefactoring.presentation.clip.single.SingleClipState
import com.torsano.domain.entities.theme.builders.UiTheme

internal class ClipComponentLambda(
    private val flag: Boolean,
    private val mode: Int,
    private val theme: UiTheme.Theme,
    private val state: SingleClipState,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ClipComponent(
            flag = flag,
            mode = mode,
            theme = theme,
            singleClipState = state
        )
    }
}
