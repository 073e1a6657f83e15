/*
 * Composable wrapper that holds the list state, the optional embedded clips state and the
 * navigation callbacks, and passes all three to EmbeddedStateListenerEffects whenever it composes.
 */
package com.torsano.cliprefactoring.presentation.clip.list

import androidx.compose.runtime.Composable
import com.torsano.cliprefactoring.presentation.clip.navigation.ClipNavigationCallbacks
import com.torsano.ui.compose.embedded.StorytellerEmbeddedClipsState

internal class ClipListScreenContent(
    private val state: ClipListState,
    private val clipsState: StorytellerEmbeddedClipsState?,
    private val navigator: ClipNavigationCallbacks
) {

    @Composable
    operator fun invoke() {
        EmbeddedStateListenerEffects(state, clipsState, navigator)
    }
}
