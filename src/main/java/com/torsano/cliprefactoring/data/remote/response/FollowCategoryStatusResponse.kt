package com.torsano.cliprefactoring.data.remote.response

import com.torsano.remote.dtos.FollowableCategoryDto
import kotlinx.serialization.Serializable

/**
 * Whether following categories is on for the user, and the categories that can be followed.
 */
@Serializable
data class FollowCategoryStatusResponse(
    val enabled: Boolean = false,
    val categories: List<FollowableCategoryDto> = emptyList(),
)
