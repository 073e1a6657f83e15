/*
 * Binds a clip and pager state to the inner pager fragment, so calling invoke from composition
 * runs fixPlaybackStuckEffect for that clip.
 */
package com.torsano.ui.pager

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import com.torsano.domain.clips.entities.Clip

internal class PagerContentLambda(
    private val content: ClipInnerPagerFragment,
    private val clip: Clip,
    private val pagerState: PagerState,
    private val flags: Int,
) {

    @Composable
    fun invoke() {
        content.fixPlaybackStuckEffect(clip, pagerState)
    }
}
