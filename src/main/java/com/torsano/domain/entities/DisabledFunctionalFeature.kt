package com.torsano.domain.entities

import com.torsano.domain.entities.UserActivity.EventType

/**
 * A feature the host can switch off, with the clips and stories events that make it up.
 */
sealed class DisabledFunctionalFeature(
    val clipsEventList: List<EventType>,
    val storiesEventList: List<EventType>,
) {
    object ClipLikes : DisabledFunctionalFeature(listOf(EventType.LIKED_CLIP, EventType.UNLIKED_CLIP), emptyList())

    object ClipShares : DisabledFunctionalFeature(listOf(EventType.SHARE_BUTTON_TAPPED, EventType.SHARE_SUCCESS), emptyList())

    object ClipViewedStatus : DisabledFunctionalFeature(listOf(EventType.FINISHED_CLIP), emptyList())

    object PageReadStatus : DisabledFunctionalFeature(emptyList(), listOf(EventType.OPENED_PAGE))
}
