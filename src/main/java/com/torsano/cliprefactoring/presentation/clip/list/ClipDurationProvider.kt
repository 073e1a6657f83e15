/*
 * Supplies the elapsed viewing time by asking the view model's durationViewedManager on every
 * call.
 */
package com.torsano.cliprefactoring.presentation.clip.list

internal class ClipDurationProvider(
    private val viewModel: ClipListViewModel
): (() -> Float) {

    override fun invoke(): Float {
        return viewModel.durationViewedManager.getElapsedTime()
    }
}
