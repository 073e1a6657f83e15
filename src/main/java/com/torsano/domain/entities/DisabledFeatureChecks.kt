package com.torsano.domain.entities

import com.torsano.Storyteller

/**
 * A feature counts as disabled only when every one of its events appears in the combined lists of
 * all disabled features.
 */
internal object DisabledFeatureChecks {

    fun Storyteller.Companion.isClipLikesDisabled(): Boolean {
        return disabledFunctionalFeatures.get()
            .map { it.clipsEventList }.flatten()
            .containsAll(DisabledFunctionalFeature.ClipLikes.clipsEventList)
    }

    fun Storyteller.Companion.isClipViewedStatusDisabled(): Boolean {
        return disabledFunctionalFeatures.get()
            .map { it.clipsEventList }.flatten()
            .containsAll(DisabledFunctionalFeature.ClipViewedStatus.clipsEventList)
    }

    /**
     * Page read status checks stories events, not clips events.
     */
    fun Storyteller.Companion.isPageReadStatusDisabled(): Boolean {
        return disabledFunctionalFeatures.get()
            .map { it.storiesEventList }.flatten()
            .containsAll(DisabledFunctionalFeature.PageReadStatus.storiesEventList)
    }
}
