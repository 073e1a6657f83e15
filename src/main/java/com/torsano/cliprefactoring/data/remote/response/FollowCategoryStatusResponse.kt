package com.torsano.cliprefactoring.data.remote.response

import kotlinx.serialization.Serializable

/**
 * Whether following categories is on for the user, and the categories the user follows.
 */
@Serializable
data class FollowCategoryStatusResponse(
    val enabled: Boolean = false,
    val followedCategories: List<String> = emptyList(),
)
