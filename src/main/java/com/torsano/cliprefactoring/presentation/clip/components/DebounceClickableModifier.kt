/*
 * Makes a modifier clickable with the Image role and no visual indication, routing clicks to
 * ClickHandlerLambda with the given ClickDebouncer. The interaction source and the Long state
 * passed to the handler are remembered, so both persist across recompositions at this call site.
 */
package com.torsano.cliprefactoring.presentation.clip.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import com.torsano.ui.util.ClickDebouncer

class DebounceClickableModifier constructor(
    private val debouncer: ClickDebouncer
) {
    @Composable
    operator fun invoke(targetModifier: Modifier): Modifier {
        return targetModifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            enabled = true,
            onClickLabel = null,
            role = Role.Image,
            onClick = ClickHandlerLambda(remember { mutableLongStateOf(0L) }, debouncer),
        )
    }
}
