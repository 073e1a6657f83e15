/*
 * Hides the follow-limit dialog by copying the view model's state with limitDialogIsShowing set to
 * false, then runs onDone.
 */
package com.torsano.cliprefactoring.presentation.clip.followablecategory

internal class DismissLimitDialogAction(
    private val viewModel: ClipFollowableCategoryViewModel,
    private val onDone: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        viewModel.mutableState.value = viewModel.mutableState.value.copy(limitDialogIsShowing = false)
        onDone()
    }
}
