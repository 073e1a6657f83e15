/*
 * Returns a fresh List copy of the view model's subscriptions on each call.
 */
package com.torsano.cliprefactoring.presentation.clip.list

internal class ViewedClipIdsProvider(
    private val viewModel: ClipListViewModel
): () -> List<String> {

    override fun invoke(): List<String> {
        return viewModel.subscriptions.toList()
    }
}
