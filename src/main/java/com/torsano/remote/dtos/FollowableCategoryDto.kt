package com.torsano.remote.dtos

import kotlinx.serialization.Serializable

/**
 * A category a clip belongs to that the user can follow.
 */
@Serializable
data class FollowableCategoryDto(
    val id: String,
    val externalId: String? = null,
    val title: String = "",
    val imageUrl: String? = null,
    val followable: Boolean = true,
)
