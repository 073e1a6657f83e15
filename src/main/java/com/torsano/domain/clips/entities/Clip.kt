/*
 * Models one clip as an immutable value in which every field except id has a default, so partial
 * data still builds a clip. contentId defaults to id, and the category getters derive their lists
 * from categories again on each read.
 */
package com.torsano.domain.clips.entities

import com.torsano.domain.entities.Action
import com.torsano.domain.entities.Category
import com.torsano.domain.entities.ads.StandardAdMetaData
import com.torsano.domain.settings.entities.ShareMethod
import com.torsano.remote.ads.TrackingPixel

/**
 * One clip of a feed: its video, its actions and categories, and the user's like and share
 * state. An ad clip carries its ad metadata and tracking pixels.
 */
data class Clip(
    val id: String,
    val externalId: String? = null,
    val title: String = "",
    val description: String? = null,
    val subtitle: String? = null,
    val url: String = "",
    val playcardUrl: String = "",
    val action: Action? = null,
    val primaryAction: Action? = null,
    val secondaryActions: List<Action> = emptyList(),
    val duration: Int = 0,
    val categories: List<Category> = emptyList(),
    val tags: List<String> = emptyList(),
    val metadata: Map<String, String>? = null,
    val contentId: String = id,
    val position: Int? = null,
    val isLive: Boolean = false,
    val isLiked: Boolean = false,
    val isShared: Boolean = false,
    val isAd: Boolean = false,
    val isPromoted: Boolean = false,
    val likeCount: Int = -1,
    val shareCount: Int = -1,
    val shareMethod: ShareMethod = ShareMethod.LINK,
    val trackingPixels: List<TrackingPixel> = emptyList(),
    val standardAdMetaData: StandardAdMetaData? = null,
) {
    /**
     * Looks only at action; a clip with just primaryAction or secondaryActions still reports
     * false.
     */
    val hasAction: Boolean get() = action != null

    val categoryIds: List<String> get() = categories.map { it.id }

    val categoryNames: List<String> get() = categories.map { it.name }

    /**
     * mapNotNull drops categories that have no type, so this list can be shorter than categoryIds
     * and need not line up with it by index. For example, three categories with one untyped give
     * two types.
     */
    val categoryTypes: List<String> get() = categories.mapNotNull { it.type }

    companion object {
        /**
         * Like any clip built without a contentId, EMPTY's contentId equals its id.
         */
        val EMPTY = Clip(id = "")
    }
}
