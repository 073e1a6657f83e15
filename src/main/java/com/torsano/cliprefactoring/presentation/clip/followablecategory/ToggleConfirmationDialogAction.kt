/*
 * Function value that flips the view model's follow confirmation dialog flag each time it is
 * invoked.
 */
package com.torsano.cliprefactoring.presentation.clip.followablecategory

internal class ToggleConfirmationDialogAction(
    private val viewModel: ClipFollowableCategoryViewModel,
) : () -> Unit {
    override operator fun invoke() {
        viewModel.toggleConfirmationDialog()
    }
}
