/*
 * Describes a clip as decoded by kotlinx.serialization, with nested Links and Subtitle objects.
 * Every property is nullable with a null default, so a payload that omits any key still decodes,
 * and callers must handle each absent value.
 */
package com.torsano.cliprefactoring.data.remote.response.clip

import com.torsano.remote.dtos.ActionDto
import com.torsano.remote.dtos.FollowableCategoryDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key clipCategories, not the property name, fills followableCategories.
 */
@Serializable
data class ClipResponse(
    val id: String? = null,
    val externalId: String? = null,
    val description: String? = null,
    val playcardUrl: String? = null,
    val url: String? = null,
    @SerialName("clipCategories")
    val followableCategories: List<FollowableCategoryDto>? = null,
    val sortOrder: Int? = null,
    val isLive: Boolean? = null,
    val thumbnails: ThumbnailsModel? = null,
    val likeCount: Int? = null,
    val shareCount: Int? = null,
    val links: Links? = null,
    val subtitle: Subtitle? = null,
    val primaryAction: ActionDto? = null,
    val secondaryActions: List<ActionDto>? = null,
    val duration: Int? = null,
    val categories: List<String>? = null,
    val metadata: Map<String, String>? = null,
    val collectionId: String? = null,
    val eyebrow: String? = null,
) {
    /**
     * Holds only an android link value.
     */
    @Serializable
    data class Links(
        val android: String? = null,
    )

    /**
     * Holds only a vtt value.
     */
    @Serializable
    data class Subtitle(
        val vtt: String? = null,
    )
}
