/*
 * Describes one clip as decoded by kotlinx.serialization, and the secondary constructor builds an
 * empty placeholder clip from the four nested values a caller still has to supply.
 */
package com.torsano.remote.dtos

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The input keys "categories" and "clipCategories" fill navigableCategories and
 * followableCategories. Fields with defaults may be left out of the input: sortOrder then becomes
 * Int.MAX_VALUE and likeCount becomes -1. The placeholder also sets shareCount and duration to -1
 * and its text fields to "".
 */
@Serializable
internal data class ClipDto (
    val id: String,
    val externalId: String? = null,
    val playcardUrl: String,
    val url: String,
    val thumbnails: ThumbnailsDto,
    val description: String?,
    val shareCountDisplay: String,
    val shareCount: Int,
    val likeCountDisplay: String = "",
    val sortOrder: Int = Int.MAX_VALUE,
    val likeCount: Int = -1,
    val links: ClipLinksDto,
    @SerialName("categories")
    val navigableCategories: List<String>,
    val action: ActionDto? = null,
    val primaryAction: ActionDto? = null,
    val secondaryActions: List<ActionDto>? = null,
    val duration: Int,
    @SerialName("clipCategories")
    val followableCategories: List<FollowableCategoryDto>,
    val isLive: Boolean = false,
    val subtitle: Subtitle? = null,
    val metadata: Map<String, String>? = mapOf()
) {
    // Placeholder clip with empty values
    constructor(
        thumbnails: ThumbnailsDto,
        links: ClipLinksDto,
        navigableCategories: List<String>,
        followableCategories: List<FollowableCategoryDto>
    ) : this(
        id = "",
        externalId = null,
        playcardUrl = "",
        url = "",
        thumbnails = thumbnails,
        description = "",
        shareCountDisplay = "",
        shareCount = -1,
        links = links,
        navigableCategories = navigableCategories,
        duration = -1,
        followableCategories = followableCategories
    )
}
