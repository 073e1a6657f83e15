/*
 * Composable content that renders StorytellerEmbeddedClips to fill all available space, driven by
 * the fragment's embeddedState.
 */
package com.torsano.ui.pager

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.torsano.ui.compose.embedded.StorytellerEmbeddedClips

internal class EmbeddedClipsContent (private val fragment : StorytellerClipsFragment) : @Composable () -> Unit
{
    @Composable
    override fun invoke()
    {
        // embeddedState is read from the fragment each time this content composes.
        StorytellerEmbeddedClips(
            state = fragment.embeddedState,
            modifier = Modifier.fillMaxSize(),
        )
    }
}
