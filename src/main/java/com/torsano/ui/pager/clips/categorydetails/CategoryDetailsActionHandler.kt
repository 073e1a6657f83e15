/*
 * Handles a follow toggle on the category details screen for the pager's current clip. A category
 * that is already followed is staged for later handling, while one that is not followed is
 * followed at once, marked as in progress and tracked.
 */
package com.torsano.ui.pager.clips.categorydetails

import com.torsano.ui.pager.ClipFollowViewModel

class CategoryDetailsActionHandler(private val pager: ClipFollowViewModel) {
    operator fun invoke(isFollowed: Boolean) {
        val source = FollowSource.CategoryDetailsScreen

        if (isFollowed) {
            val category = pager.followableResolver.resolveCategory(pager.clip)
            // A null category or one without an externalId is ignored, so nothing changes in
            // either branch.
            category?.let {
                if (it.externalId != null) {
                    // The category is paired with its source so whatever consumes pendingCategory
                    // knows which screen started the request.
                    pager.pendingCategory.value = it to source
                }
            }
        } else {
            val category = pager.followableResolver.resolveCategory(pager.clip)
            category?.let {
                if (it.externalId != null) {
                    pager.followLazy.value.follow(it)
                    pager.followInProgress.value = true
                    pager.analyticsTracker.trackFollow(it, source, pager.clip)
                }
            }
        }
    }
}
