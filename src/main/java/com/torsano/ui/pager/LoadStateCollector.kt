/*
 * Reacts to the clips fragment's load-state markers. It stops the swipe-refresh spinner, reports
 * load start or completion to the fragment's optional listener, and clears the tracker's loading
 * flag.
 */
package com.torsano.ui.pager

import com.torsano.ui.common.ClipErrorEvent
import com.torsano.ui.common.ContentMarker
import com.torsano.ui.common.DefaultStateMarker
import com.torsano.ui.common.EmptyStateMarker

internal class LoadStateCollector(
    private val fragment: StorytellerClipsFragmentOld
) : suspend (ContentMarker) -> Unit {
    override suspend fun invoke(p1: ContentMarker) {
        when (p1) {
            DefaultStateMarker.instance -> {
                fragment.binding.swipeRefresh.isRefreshing = false
            }

            is ClipErrorEvent -> {
                // Passes on the event's success flag, error and data count. Nothing is reported
                // when no listener is set.
                fragment._listener?.onDataLoadComplete(
                    p1.success,
                    p1.error,
                    p1.dataCount
                )

                fragment.binding.swipeRefresh.isRefreshing = false

                // In this collector, only a completion event clears the tracker's loading flag.
                fragment.tracker.isLoading = false
            }

            // Only the empty marker reports a load start, and it leaves the refresh indicator as
            // it is.
            EmptyStateMarker.instance -> {
                fragment._listener?.onDataLoadStarted()
            }
        }
    }
}
