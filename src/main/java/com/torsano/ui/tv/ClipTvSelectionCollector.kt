/*
 * Stores each feed in the view model's UI state with the starting clip index.
 */
package com.torsano.ui.tv

import com.torsano.ui.tv.model.ClipFeed
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

public class ClipTvSelectionCollector(public val viewModel: ClipTvViewModel) : FlowCollector<ClipFeed> {
    public override suspend fun emit(value: ClipFeed) {
        // A null selected id gives 0, but an id not in the clips gives -1, as only null falls
        // back.
        val initialIndex: Int = viewModel.selectedClipId?.let { value.clips.indexOfFirst { (it.id == viewModel.selectedClipId) } } ?: 0
        viewModel.uiState.update { FeedUiState(value, initialIndex) }
    }
}
