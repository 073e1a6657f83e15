/*
 * Decides whether following a category may go ahead, using per-category statuses and
 * per-reject-reason limits. A status is found by category, falling back to the "default" entry.
 * Its reject reason then selects a limit, and canFollowCategory either defers to the caller's
 * check or answers from that limit.
 */
package com.torsano.cliprefactoring.presentation.model

import com.torsano.cliprefactoring.domain.model.followcategory.SpecificCategoryStatusModel
import com.torsano.data.settings.theme.SettingsTheme

internal data class FollowableCategoriesLimitsHolder(
    val categoriesStatuses: Map<String?, SpecificCategoryStatusModel>?,
    val followableCategoryLimits: Map<String?, SettingsTheme.Behavior.FollowableCategoryLimit>?
) {

    /**
     * With both maps null, every lookup returns null, so canFollowCategory always defers to
     * onOtherAction.
     */
    constructor() : this(null, null)

    companion object

    fun findCategoryStatus(category: String?): SpecificCategoryStatusModel? {
        // A null category looks up the null key first, and any miss falls back to "default".
        return categoriesStatuses?.get(category) ?: categoriesStatuses?.get("default")
    }

    fun findFollowableCategoryLimit(category: String?): SettingsTheme.Behavior.FollowableCategoryLimit? {
        val followCategoriesRejectReason = findCategoryStatus(category)?.followCategoriesRejectReasonType
        return followableCategoryLimits?.get(followCategoriesRejectReason)
    }

    fun canFollowCategory(showFollowCategories: Boolean, category: String?, onOtherAction: () -> Boolean): Boolean {
        return if (showFollowCategories) {
            onOtherAction()
        } else {
            val status = findCategoryStatus(category)
            if (status == null) {
                return onOtherAction()
            }
            if (status.canFollowMoreCategories) {
                onOtherAction()
            } else if (status.followCategoriesRejectReasonType != null) {
                val limit = findFollowableCategoryLimit(category)
                // A reject reason with no matching limit allows the follow and returns true
                // without calling onOtherAction.
                val allowFollowProcessInSDK = limit?.allowFollowProcessInSDK ?: true
                allowFollowProcessInSDK
            } else {
                onOtherAction()
            }
        }
    }
}
