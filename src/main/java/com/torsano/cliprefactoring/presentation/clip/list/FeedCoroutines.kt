package com.torsano.cliprefactoring.presentation.clip.list

import com.torsano.cliprefactoring.domain.model.clip.ClipFeedModel
import com.torsano.domain.entities.Error
import com.torsano.remote.common.result.OperationResult

/** Puts the feed the local clip data source holds into the screen's state. */
internal class LoadFeedCoroutine(private val viewModel: ClipListViewModel) : suspend (ClipFeedModel?) -> Unit {
    override suspend fun invoke(feed: ClipFeedModel?) {
        if (feed == null) return
        viewModel.state.value = viewModel.state.value.copy(feedModel = viewModel.withAds(feed), showLoading = false)
    }
}

/**
 * Loads the feed's first page (with the start clip) from the server. The first result is reported
 * to the opener: a failure, or a start clip that the collection does not hold, is an error.
 */
internal class RefreshFeedCoroutine(private val viewModel: ClipListViewModel) {
    suspend fun invoke() {
        val state = viewModel.state
        state.value = state.value.copy(isRefreshing = true)
        val startClipId = viewModel.startClipId.ifEmpty { null }
        when (val result = viewModel.clipFeedUpdateUseCase.execute(viewModel.clipKey, 0, startClipId)) {
            is OperationResult.Success -> {
                val page = result.data
                state.value = state.value.copy(
                    isRefreshing = false,
                    showLoading = false,
                    loadState = ClipListLoadState.LOADED,
                    hasMore = page.clips.isNotEmpty() && page.clips.size < page.total,
                )
                if (startClipId != null && page.clips.none { it.clipId == startClipId || it.clip.externalId == startClipId }) {
                    viewModel.loadingManager.onFailed(Error.CollectionDoesNotHaveClipWithIdError())
                } else {
                    viewModel.loadingManager.onLoaded()
                }
            }
            is OperationResult.Failure -> {
                state.value = state.value.copy(
                    isRefreshing = false,
                    showLoading = false,
                    loadState = ClipListLoadState.ERROR,
                    errorMessage = result.error.message.orEmpty(),
                )
                viewModel.loadingManager.onFailed(Error.StorytellerError(result.error as? Exception))
            }
        }
    }
}
