/*
 * Gives the pager's current page index on every call, so callers read the live value rather than a
 * snapshot.
 */
package com.torsano.ui.pager

import androidx.compose.foundation.pager.PagerState

internal class CurrentPageProvider(
    private val pagerState: PagerState
) : () -> Int {
    override fun invoke(): Int {
        return pagerState.currentPage
    }
}
