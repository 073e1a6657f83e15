/*
 * Preloads thumbnails for a clip and up to two neighbours on each side in the current feed. It
 * enqueues one image request per clip and tracks each request by that clip's feed index.
 */
package com.torsano.ui.tv

import coil.request.ImageRequest

import com.torsano.domain.clips.entities.Clip
import com.torsano.ui.common.ThumbnailRequestCallback
import com.torsano.ui.common.ThumbnailRequestListener

class PreloadThumbnailsAction(val viewModel: ClipTvViewModel) : (Clip) -> Unit {

    override fun invoke(clip: Clip) {
        // Returns early when the feed has no clip list, and also when the clip is not found in it.
        val clipsList = (viewModel.uiState.value as FeedUiState).clipFeed?.clips ?: return
        val clipsIndex = clipsList.indexOf(clip)
        if (clipsIndex == -1) return
        val listStart = (clipsIndex - 2).coerceAtLeast(0)
        // The end is exclusive. For index 5 in a 20-clip list the window covers indices 3 to 7,
        // and at index 0 it covers 0 to 2.
        val listEnd = (clipsIndex + 2).coerceAtMost(clipsList.lastIndex) + 1
        clipsList.subList(listStart, listEnd)
            .forEach { neighbour ->
                val loadingManager = viewModel.loadingManager
                // Every request is tagged with the index of the neighbour it loads.
                val tag = TvClipIndex(clipsList.indexOf(neighbour))
                val listener = ThumbnailRequestListener(ThumbnailRequestCallback(loadingManager, tag))
                val request = ImageRequest.Builder(loadingManager.context)
                    .data(neighbour.thumbnailUrl)
                    .listener(listener)
                    .build()
                val disposable = loadingManager.imageLoader.enqueue(request)
                listener.disposable = disposable
                // The tracker keys each disposable by the neighbour's index tag.
                loadingManager.requestTracker.track(tag, disposable)
            }
    }
}
