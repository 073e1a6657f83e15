/*
 * Composable wrapper that draws the story indicator chips using the fragment's resolved theme and
 * null as the second argument.
 */
package com.torsano.ui.pager

import androidx.compose.runtime.Composable
import com.torsano.ui.pager.components.header.chips.StoryIndicatorChips

class StoryIndicatorsComposable(private val fragment :  StoryFragment){

    @Composable
    operator fun invoke() {

        StoryIndicatorChips(
            fragment.resolveTheme(),
            null,
        )
    }
}
