/*
 * Maps an embedded page type to its analytics name: Following gives "following", and ForYou gives
 * "forYou" inside a switcher and "default" elsewhere. Any other type gives null.
 */
package com.torsano.domain.usecases.analytics

import com.torsano.ui.compose.embedded.EmbeddedClipsPageType

internal object FeedTypeNames {
    fun toAnalyticsName(clipFeedType: EmbeddedClipsPageType) =
        when {
            clipFeedType == EmbeddedClipsPageType.Following -> "following"

            clipFeedType is EmbeddedClipsPageType.ForYou -> {
                if (clipFeedType.isInsideSwitcher()) "forYou" else "default"
            }

            else -> null
        }
}
