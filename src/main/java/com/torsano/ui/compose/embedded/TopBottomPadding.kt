/*
 * Turns the state's top and bottom insets into a padding modifier for any given density.
 */
package com.torsano.ui.compose.embedded

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density

class TopBottomPadding(private val state: StorytellerEmbeddedClipsStateOld) : (Density) -> Modifier {

    /**
     * Inset values are converted to Dp using the passed density.
     */
    override fun invoke(density: Density): Modifier = with(density) {
        Modifier.padding(
            top = state._topInset.toDp(),
            bottom = state._bottomInset.toDp(),
        )
    }
}
