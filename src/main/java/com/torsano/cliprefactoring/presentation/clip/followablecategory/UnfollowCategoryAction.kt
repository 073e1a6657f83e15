/*
 * Handles an unfollow request. It flips the confirmation dialog flag, removes the category's
 * externalId from the user attributes when there is one, reports an unfollow to the global
 * delegate, and then runs onDone.
 */
package com.torsano.cliprefactoring.presentation.clip.followablecategory

import com.torsano.Storyteller
import com.torsano.cliprefactoring.domain.usecase.clip.ClipUnfollowCategoryUseCase
import com.torsano.data.ads.AdsDelegate
import com.torsano.data.clips.ClipCategoryStore
import com.torsano.device.userattibutes.UserAttributesEditor

internal class UnfollowCategoryAction(
    private val viewModel: ClipFollowableCategoryViewModel,
    private val onDone: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // This toggles rather than clears the flag, so when the action is called with the dialog
        // shown, the dialog is hidden before the unfollow is written.
        viewModel.toggleConfirmationDialog()
        val unfollowUseCase: ClipUnfollowCategoryUseCase = viewModel.clipFollowableCategoryUnfollowUseCase
        val externalId: String? = viewModel.category.externalId
        if (externalId != null) {
            val categoryStore = unfollowUseCase.repository.categoryStore as ClipCategoryStore
            UserAttributesEditor(categoryStore.userAttributes).removeFollowedCategory(externalId)
        }
        // If the provider is not an AdsDelegate, this throws ClassCastException, and both the
        // report and onDone are skipped.
        viewModel.storytellerDelegateProvider as AdsDelegate
        Storyteller.storytellerDelegate?.categoryFollowActionTaken(
            viewModel.category,
            false
        )
        onDone()
    }
}
