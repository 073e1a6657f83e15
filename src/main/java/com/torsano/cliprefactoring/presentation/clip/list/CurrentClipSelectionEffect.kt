/*
 * Reports the id of the clip on the pager's current page. suppressed is fixed at construction,
 * while the loading and refreshing flags are read from mutable state at call time.
 */
package com.torsano.cliprefactoring.presentation.clip.list

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import com.torsano.cliprefactoring.domain.model.clip.ClipFeedModel

class CurrentClipSelectionEffect(
    private val suppressed: Boolean,
    private val onClipSelected: (String) -> Unit,
    private val clipFeed: ClipFeedModel,
    private val pagerState: PagerState,
    private val isLoading: MutableState<Boolean>,
    private val isRefreshing: MutableState<Boolean>
) {

    // Reports the clip on the current page unless suppressed or a load/refresh is in progress
    fun selectCurrentClip() {
        if (!suppressed && !isLoading.value && !isRefreshing.value) {
            // currentPage must be a valid index into clipFeed.clips, or the lookup throws.
            val clip = clipFeed.clips[pagerState.currentPage]
            onClipSelected.invoke(clip.id)
        }
    }
}
