/*
 * Scrolls the pager to page 0 once while a scroll is pending and not disabled.
 */
package com.torsano.cliprefactoring.presentation.clip.list

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState

class ScrollToFirstPageEffect(
    private val isDisabled: Boolean,
    private val pagerState: PagerState,
    private val isScrollPending: MutableState<Boolean>
) {

    suspend fun scrollToFirstPage() {
        if (!isDisabled && isScrollPending.value) {
            pagerState.scrollToPage(0)
            // The pending flag is cleared only after the scroll finishes, so a cancelled scroll
            // stays pending.
            isScrollPending.value = false
        }
    }
}
