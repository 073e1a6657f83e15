package com.torsano.cliprefactoring.data.cache.model

import com.torsano.data.settings.theme.SettingsTheme

/**
 * A cached clip feed: its clips in order, whether it is the Following feed, and the feed's total.
 */
data class ClipFeedCacheEntry(
    val clips: List<ClipCacheEntry>,
    val isFollowing: Boolean = false,
    val followingOrder: Boolean = false,
    val total: Int = clips.size,
    val feedTitle: String? = null,
    val feedTitleImageUrl: String? = null,
    val enableViewedOrdering: Boolean = false,
    val enableFollowing: Boolean = false,
    val theme: SettingsTheme? = null,
    val realTimeUpdate: Boolean = false,
) {
    fun withClips(clips: List<ClipCacheEntry>): ClipFeedCacheEntry = copy(clips = clips)
}
