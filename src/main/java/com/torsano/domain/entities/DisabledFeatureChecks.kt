/*
 * Each check combines the event lists of all currently disabled features and reports its feature
 * as disabled only when every event of that feature appears in the combined list.
 */
package com.torsano.domain.entities

import com.torsano.Storyteller

internal fun Storyteller.Companion.isClipLikesDisabled(): Boolean {
    // containsAll returns true when the feature's own event list is empty.
    return disabledFunctionalFeatures.get()
        .map { it.clipsEventList }.flatten()
        .containsAll(DisabledFunctionalFeature.ClipLikes.clipsEventList)
}

internal fun Storyteller.Companion.isClipViewedStatusDisabled(): Boolean {
    return disabledFunctionalFeatures.get()
        .map { it.clipsEventList }.flatten()
        .containsAll(DisabledFunctionalFeature.ClipViewedStatus.clipsEventList)
}

internal fun Storyteller.Companion.isPageReadStatusDisabled(): Boolean {
    return disabledFunctionalFeatures.get()
        .map { it.storiesEventList }.flatten()
        .containsAll(DisabledFunctionalFeature.PageReadStatus.storiesEventList)
}
