/*
 * Handles a page-change request on the inner pager. If the pager is on any page other than the
 * first, it is moved back to page 0 and nothing else happens. A reselect event is fired through
 * the scope's controller only when the pager is already on page 0.
 */
package com.torsano.ui.pager

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import com.torsano.data.ClipScope

internal class PageChangeAction(
    private val pagerState: PagerState,
    private val owner: ClipInnerPagerFragment,
    private val pageIndexState: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        val currentPage = pagerState.currentPage
        if (currentPage != 0) {
            ComposeStateHelper.setCurrentPage(pageIndexState, 0)
            return
        }

        val scopeId = owner.scopeId.value as ClipScope
        // A new instance each time so the state always changes
        scopeId.controller().events().reselectEvent.value = Any()
    }
}
