/*
 * Adds each viewed clip id to the view model's subscriptions and runs the add-viewed use case with
 * the whole collection, unless Storyteller has viewed status disabled.
 */
package com.torsano.cliprefactoring.presentation.clip.list

import com.torsano.Storyteller
import com.torsano.domain.entities.isClipViewedStatusDisabled

class ViewedClipIdHandler(
    private val viewModel: ClipListViewModel,
): (String) -> Unit {

    override fun invoke(clipId: String) {
        if (!Storyteller.isClipViewedStatusDisabled())  {
            viewModel.subscriptions.add(clipId)
            viewModel.clipAddViewedUseCase.execute(viewModel.subscriptions)
        }
    }
}
