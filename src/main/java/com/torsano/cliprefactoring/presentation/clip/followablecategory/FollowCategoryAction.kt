/*
 * Handles a follow request. If the limits holder says more categories of this category's type may
 * be followed, it adds the externalId to the user attributes and reports a follow to the global
 * delegate. Otherwise, if a limit exists for the type, it raises the limit dialog.
 */
package com.torsano.cliprefactoring.presentation.clip.followablecategory

import com.torsano.Storyteller
import com.torsano.cliprefactoring.domain.model.followcategory.SpecificCategoryStatusModel
import com.torsano.data.ads.AdsDelegate
import com.torsano.data.clips.ClipCategoryStore
import com.torsano.device.userattibutes.UserAttributesEditor

internal class FollowCategoryAction(
    private val viewModel: ClipFollowableCategoryViewModel,
    private val onDone: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        val state: ClipFollowableCategoryState = viewModel.mutableState.value
        val followableCategoryStatus: SpecificCategoryStatusModel? = state.followableCategoriesLimitsHolder.findCategoryStatus(
            viewModel.category.type
        )
        // A null status counts as not allowed and falls through to the limit check. With no limit
        // either, nothing changes apart from onDone.
        if (followableCategoryStatus?.canFollowMoreCategories == true) {
            val followUseCase: ClipFollowCategoryUseCaseAlias = viewModel.clipFollowableCategoryFollowUseCase
            val externalId: String? = viewModel.category.externalId
            if (externalId != null) {
                val categoryStore = followUseCase.repository.categoryStore as ClipCategoryStore
                UserAttributesEditor(categoryStore.userAttributes).addFollowedCategory(externalId)
            }
            // The cast result is not stored; if the provider is not an AdsDelegate, it throws
            // ClassCastException before the report and onDone.
            viewModel.storytellerDelegateProvider as AdsDelegate
            Storyteller.storytellerDelegate?.categoryFollowActionTaken(
                viewModel.category,
                true
            )
        } else if (
            state.followableCategoriesLimitsHolder.findFollowableCategoryLimit(viewModel.category.type) != null
        ) {
            viewModel.mutableState.value = viewModel.mutableState.value.copy(limitDialogIsShowing = true)
        }
        // Runs on every path that does not throw.
        onDone()
    }
}

private typealias ClipFollowCategoryUseCaseAlias = com.torsano.cliprefactoring.domain.usecase.clip.ClipFollowCategoryUseCase
