package com.torsano.cliprefactoring.domain.model.followcategory

import kotlinx.serialization.Serializable

/**
 * Whether the user may follow more categories, and why not.
 */
@Serializable
data class FollowCategoryStatusModel(
    val canFollowMoreCategories: Boolean = true,
    val followCategoriesRejectReasonType: String? = null,
)

/** The follow status of one category (the same fields as the user's status). */
typealias SpecificCategoryStatusModel = FollowCategoryStatusModel
