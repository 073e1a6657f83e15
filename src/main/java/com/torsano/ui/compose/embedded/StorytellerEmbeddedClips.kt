/*
 * Shows the clip navigation host for one collection on a black background, always flagged as
 * embedded and not a preview.
 */
package com.torsano.ui.compose.embedded

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.torsano.cliprefactoring.presentation.clip.navigation.clipNavHost
import com.torsano.domain.entities.OpenedReason

@Composable
fun StorytellerEmbeddedClips(
    state: StorytellerEmbeddedClipsState,
    modifier: Modifier = Modifier
) {

    // The background is chained after the caller's modifier, so it fills the area those modifiers
    // leave.
    Box(modifier = modifier.background(Color.Black), contentAlignment = Alignment.TopStart) {
        // The state supplies both the ids and the player state; a null clipId becomes an empty
        // string, and the reason is DEEPLINK only when the deeplink flag is set.
        clipNavHost(
            state.collectionId,
            state.clipId ?: "",
            clipPlayerState = state,
            openedReason = if (state.isOpenedReasonDeeplink) OpenedReason.DEEPLINK else OpenedReason.EMBEDDED_CLIPS_OPEN,
            isEmbedded = true,
            isPreview = false
        )
    }
}
