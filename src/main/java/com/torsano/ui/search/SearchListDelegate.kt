/*
 * Mirrors list-loading events into the search fragment's view model flags. It clears the error
 * flag when loading starts and sets it on completion. Taps and player dismissal are ignored.
 */
package com.torsano.ui.search

import com.torsano.domain.entities.Error
import com.torsano.ui.list.StorytellerListViewDelegate

internal class SearchListDelegate(private val fragment: SearchFragment) :
    StorytellerListViewDelegate {

    override fun onTileTapped(id: String) = Unit

    override fun onPlayerDismissed() = Unit

    override fun onDataLoadStarted() {
        fragment.viewModel.isError.value = false
    }

    override fun onDataLoadComplete(hasMore: Boolean, error: Error?, itemCount: Int) {
        fragment.viewModel.hasMore.value = true
        if (error != null) {
            fragment.viewModel.isError.value = true
        } else {
            fragment.viewModel.isError.value = false
            // Only updated on success. Zero items with the STORIES content type leaves isEmpty
            // false. After an error, the previous isEmpty value stays.
            fragment.viewModel.isEmpty.value =
                itemCount == 0 && fragment.viewModel.currentState.filters.contentType != ContentType.STORIES
        }
    }
}
