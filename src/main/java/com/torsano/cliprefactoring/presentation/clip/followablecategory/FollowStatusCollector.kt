package com.torsano.cliprefactoring.presentation.clip.followablecategory

import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows the category followed or not, as the user's attributes say.
 */
internal class FollowStatusCollector(
    private val viewModel: ClipFollowableCategoryViewModel,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel.mutableState.value = viewModel.mutableState.value.copy(isFollowed = value)
    }
}
