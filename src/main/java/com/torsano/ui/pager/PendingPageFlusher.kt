/*
 * Callback that, while the pager is on its first page, follows a stored pending label through the
 * fragment's view model and then clears it.
 */
package com.torsano.ui.pager

import androidx.compose.foundation.pager.PagerState

internal class PendingPageFlusher(
    private val pagerState: PagerState,
    private val viewModel: ClipInnerPagerFragment
) : () -> Unit {
    override fun invoke() {
        // On any other page the label stays stored for a later call.
        if (pagerState.currentPage == 0) {
            val name = viewModel.unusedLabel
            if (name != null) {
                viewModel.viewModel.value.follow(name)
                // Clearing after follow stops the next invocation from following the same label
                // again.
                viewModel.unusedLabel = null
            }
        }
    }
}
