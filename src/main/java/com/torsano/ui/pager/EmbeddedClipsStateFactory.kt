/*
 * Builds the embedded clips state from the fragment's arguments bundle, and requireArguments
 * throws if the fragment was created without one.
 */
package com.torsano.ui.pager

import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.ui.compose.embedded.StorytellerEmbeddedClipsState

class EmbeddedClipsStateFactory(private val fragment: StorytellerClipsFragment) : () -> StorytellerEmbeddedClipsState {
    /**
     * A missing collection id falls back to an empty string, both flags default to false, and the
     * clip id and category id stay null when absent.
     */
    override fun invoke(): StorytellerEmbeddedClipsState = StorytellerEmbeddedClipsState(
        fragment.requireArguments().getString("ARG_COLLECTION_ID") ?: "",
        fragment.requireArguments().getBoolean("ARG_CLIP_IS_BACK_ENABLED", false),
        fragment.requireArguments().getString("ARG_CLIP_ID"),
        fragment.requireArguments().getString("ARG_CLIP_EMBEDDED_CATEGORY_ID"),
        fragment.requireArguments().getBoolean("ARG_IS_OPENED_REASON_DEEPLINK", false),
        fragment.requireArguments().getString("ARG_THEME")?.let {
            // The theme arrives as JSON and is decoded with the fragment's shared Json instance;
            // an absent theme yields a null theme.
            StorytellerClipsFragment.Companion.json.decodeFromString(UiTheme.serializer(), it)
        }
    )
}
