/*
 * Builds the player's feed from a cached feed entry, taking each entry's clip in the cached order
 * and copying the fields that belong to the whole feed.
 */
package com.torsano.cliprefactoring.data.cache.model

import com.torsano.cliprefactoring.domain.model.clip.ClipFeedModel
import kotlinx.collections.immutable.toImmutableList

/**
 * Turns a cached feed into the feed the player shows.
 */
object CachedClipFeedMapper {
    /**
     * The entry's isFollowing and followingOrder are not carried over, and the auto-reload fields
     * keep ClipFeedModel's defaults of off and 0.
     */
    fun map(entry: ClipFeedCacheEntry): ClipFeedModel = ClipFeedModel(
        clips = entry.clips.map { it.clip }.toImmutableList(),
        total = entry.total,
        feedTitle = entry.feedTitle,
        feedTitleImageUrl = entry.feedTitleImageUrl,
        enableViewedOrdering = entry.enableViewedOrdering,
        enableFollowing = entry.enableFollowing,
        theme = entry.theme,
        realTimeUpdate = entry.realTimeUpdate,
    )

    /**
     * Gives the same result as map.
     */
    fun toClipFeed(entry: ClipFeedCacheEntry): ClipFeedModel = map(entry)
}
