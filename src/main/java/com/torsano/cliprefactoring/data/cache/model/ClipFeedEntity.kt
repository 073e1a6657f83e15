package com.torsano.cliprefactoring.data.cache.model

import com.torsano.data.settings.theme.SettingsTheme

/**
 * A feed handed to the clips player from outside (a list that already holds it), saved into the
 * local clip data source as it is.
 */
data class ClipFeedEntity(
    val feedTitle: String?,
    val feedTitleImageUrl: String?,
    val enableViewedOrdering: Boolean,
    val clips: List<ClipCacheEntry>,
    val enableFollowing: Boolean,
    val theme: SettingsTheme?,
    val realTimeUpdate: Boolean,
    val total: Int,
) {
    fun toCacheEntry(): ClipFeedCacheEntry = ClipFeedCacheEntry(
        clips = clips, total = total, feedTitle = feedTitle, feedTitleImageUrl = feedTitleImageUrl,
        enableViewedOrdering = enableViewedOrdering, enableFollowing = enableFollowing, theme = theme,
        realTimeUpdate = realTimeUpdate,
    )
}
