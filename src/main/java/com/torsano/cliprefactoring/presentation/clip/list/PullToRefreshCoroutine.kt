/*
 * Restarts the feed as a pull to refresh and calls onDone(false) when refresh is true. Otherwise
 * it does nothing, including not calling onDone.
 */
package com.torsano.cliprefactoring.presentation.clip.list

import com.torsano.domain.entities.OpenedReason

internal class PullToRefreshCoroutine(private val refresh: Boolean, private val viewModel: ClipListViewModel, private val onDone: (Boolean) -> Unit) {
    suspend operator fun invoke() {
        if (refresh) {
            viewModel.restartFeed(OpenedReason.PULL_TO_REFRESH)
            onDone(false)
        }
    }
}
