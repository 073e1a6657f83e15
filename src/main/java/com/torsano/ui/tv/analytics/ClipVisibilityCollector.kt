/*
 * Ignores the emitted value and reports the clip on the pager's current page as visible, passing
 * the player along to playback analytics.
 */
package com.torsano.ui.tv.analytics

import com.torsano.domain.usecases.analytics.ClipPlaybackAnalytics

import kotlinx.coroutines.flow.FlowCollector

class ClipVisibilityCollector(private val state: AnalyticsState) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        val clips = state.clipFeed.clips
        val clip = clips[state.pager.currentPage]
        (state.analyticsSession as ClipPlaybackAnalytics).apply {
            trackClipVisible(clip, state.player)
        }
    }
}
